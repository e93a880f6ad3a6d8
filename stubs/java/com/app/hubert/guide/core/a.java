// Stand-in for NewbieGuide: com.app.hubert.guide.core.a is the guide controller type HomeFragment keeps a field of
// (it only ever holds null there).
package com.app.hubert.guide.core;

public class a {
}

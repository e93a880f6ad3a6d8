// Stand-in for NewbieGuide (com.app.hubert.guide.core.Controller): the guide controller type HomeFragment keeps a
// field of (it only ever holds null there).
package com.app.hubert.guide.core;

public class Controller {
}

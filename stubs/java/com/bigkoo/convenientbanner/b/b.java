// Stand-in for ConvenientBanner: com.bigkoo.convenientbanner.b.b is told the position of a clicked banner page
// (callers pass a lambda).
package com.bigkoo.convenientbanner.b;

public interface b {
    void a(int position);
}

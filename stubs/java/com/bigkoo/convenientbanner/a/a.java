// Stand-in for ConvenientBanner: com.bigkoo.convenientbanner.a.a creates a page holder for each banner page
// (callers pass a method reference).
package com.bigkoo.convenientbanner.a;

public interface a<T> {
    b<T> a();
}

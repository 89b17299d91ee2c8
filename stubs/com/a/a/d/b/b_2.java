// Stand-in for the image loader's disk cache strategy (obfuscated name b_2). This loader keeps
// no cache, so the strategy is only taken as an option.
package com.a.a.d.b;

public enum b_2 {
    ALL
}

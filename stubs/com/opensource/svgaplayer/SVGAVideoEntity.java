// Stand-in for com.opensource.svgaplayer.SVGAVideoEntity of the SVGA player library, which is not
// served: the parsed animation. The stand-in parser never produces one.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
}

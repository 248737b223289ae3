/*
 * Implements SVGAParser.PlayCallback for callers that need one but take no action on the played
 * files.
 */
package com.elbezo.supervpnfree.ui

import com.opensource.svgaplayer.SVGAParser

import java.io.File

/**
 * 不做任何处理的 SVGA 播放回调。
 */
class SvgaEmptyPlayCallback: SVGAParser.PlayCallback {
    override fun onPlay(file: List<File>) {

    }
}

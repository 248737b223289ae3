package com.elbezo.supervpnfree

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (see README): boots VPNApplication and the launcher activity with the stub
 * server on loopback and the launch extras in -Dextras (key=value, separated by ','), takes the
 * steps in -Dsteps (separated by ';'), and after each step prints the visible texts of the top
 * activity and writes a screenshot to target/start/NN.png, until the app closes.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun run() {
        val extras = System.getProperty("extras", "").split(",").filter { it.contains("=") }
            .associate { it.substringBefore("=").trim() to it.substringAfter("=").trim() }
        val host = Host().useBackend(server).launch(extras)
        val out = File(System.getProperty("screens", "target/start"))
        show(host, 0, "start", out)
        for ((i, step) in System.getProperty("steps", "").split(";").map { it.trim() }.filter { it.isNotEmpty() }.withIndex()) {
            host.step(step)
            if (host.closed) return println("== ${i + 1} $step -> the app closed")
            show(host, i + 1, step, out)
        }
    }

    private fun show(host: Host, n: Int, step: String, out: File) {
        val file = File(out, "%02d.png".format(n))
        host.screenshot(file)
        println("== $n $step -> ${host.top.javaClass.simpleName}")
        host.texts().forEach { println("   $it") }
        println("   [screenshot $file]")
    }
}

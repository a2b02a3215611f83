package com.solvolia.dcwa_app.Utils

import java.security.MessageDigest

object SHA1 {
    /** SHA-1 of the UTF-8 text, as lower-case hex. */
    @JvmStatic
    fun SHA1(text: String): String {
        val digest = MessageDigest.getInstance("SHA-1").digest(text.toByteArray(Charsets.UTF_8))
        val sb = StringBuilder()
        for (b in digest) sb.append(String.format("%02x", b))
        return sb.toString()
    }
}

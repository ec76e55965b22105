package com.velmebex.identity.util

import android.system.Os
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowOs
import java.io.FileDescriptor

/**
 * Robolectric's Os has no dup (it answers null), so the platform's ExifInterface(FileDescriptor),
 * which the photo helpers read the orientation with before compressing, fails and the photo is
 * dropped. Tests that send photos take this shadow: dup hands back the caller's own descriptor
 * (the ExifInterface's stream closes it, so close does nothing); lseek and sysconf stay Robolectric's.
 */
@Implements(Os::class)
object DupOs {
    private fun os(name: String, vararg args: Any) =
        ShadowOs::class.java.declaredMethods.first { it.name == name }.apply { isAccessible = true }.invoke(null, *args) as Long

    @JvmStatic @Implementation fun dup(fd: FileDescriptor) = fd
    @JvmStatic @Implementation fun close(fd: FileDescriptor) {}
    @JvmStatic @Implementation fun lseek(fd: FileDescriptor, offset: Long, whence: Int) = os("lseek", fd, offset, whence)
    @JvmStatic @Implementation fun sysconf(name: Int) = os("sysconf", name)
}

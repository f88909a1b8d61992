package com.fm.openinstall.session;

/**
 * Files that emulators leave on the system; InitTask reports "simulator" when it finds them.
 */
final class EmulatorFiles
{
    /** Six QEMU traces, each enough on its own. */
    static String[] getMarkerFiles()
    {
        return new String[]{"/dev/socket/qemud", "/dev/qemu_pipe", "/system/lib/libc_malloc_debug_qemu.so",
                "/sys/qemu_trace", "/system/bin/qemu-props", "/dev/socket/genyd"};
    }

    /** A Genymotion trace, enough on its own. */
    static String getMarkerFile()
    {
        return "/dev/socket/baseband_genyd";
    }

    /** A file whose presence clears the paired and weaker traces. */
    static String getExcludeFile()
    {
        return "/system/lib/libhoudini.so";
    }

    /** Two files that together mark an emulator. */
    static String[] getPairedFiles()
    {
        return new String[]{"/system/bin/androVM-prop", "/system/bin/microvirt-prop"};
    }

    /** Three weaker traces. */
    static String[] getFallbackFiles()
    {
        return new String[]{"/system/bin/nox-prop", "/system/bin/ttVM-prop", "/system/lib/libdroid4x.so"};
    }
}

/*
 * Bit flags for a file system's basic state word, with static tests that each mask the word with
 * one flag and report whether that bit is set; isEnabled reverses this because its flag marks the
 * disabled state.
 */
package vrts.vxfs.util;

    /**
     * Bit flags describing the basic state of a file system, with helpers to test them.
     */
    public class FSState {
        /* Generic File System Basic properties. */
        public static final int FS_BASIC_STATUS_IS_DISABLED = 0x00000001;
        public static final int FS_BASIC_STATUS_IS_MOUNTED = 0x00000002;
        public static final int FS_BASIC_STATUS_IN_FSTAB = 0x00000004;
        public static final int FS_BASIC_STATUS_CLUSTER = 0x00000008;
        public static final int FS_BASIC_STATUS_IS_ROOT = 0x00000010;
        public static final int FS_BASIC_STATUS_IS_SNAPSHOT = 0x00000020;
         /**
          * This is bit 16, far above the low status bits, so a mask such as 0x3F over the other
          * flags does not include it.
          */
         public static final int FS_BASIC_STATUS_CAPMON_ENABLED =  0x00010000;

         public static boolean isEnabled( int state )
         {
             // True when the disabled bit is clear, so a state of 0 counts as enabled, while 0x03
             // gives false.
             return (state & FS_BASIC_STATUS_IS_DISABLED) == 0x0 ? true : false;
         }

        public static boolean isMounted( int state )
        {
            return (state & FS_BASIC_STATUS_IS_MOUNTED) != 0x0 ? true : false;
        }

        public static boolean inFstab( int state )
        {
            return (state & FS_BASIC_STATUS_IN_FSTAB) != 0x0 ? true : false;
        }

        public static boolean isRoot( int state )
        {
            return (state & FS_BASIC_STATUS_IS_ROOT) != 0x0 ? true : false;
        }

        public static boolean isSnapshot( int state )
        {
            return (state & FS_BASIC_STATUS_IS_SNAPSHOT) != 0x0 ? true : false;
        }

         public static boolean isMonitoringCapacity( int state )
         {
             return  (state & FS_BASIC_STATUS_CAPMON_ENABLED) != 0x0 ? true : false;
         }
        /** checks if mounted in cluster */
        public static boolean isCluster( int state )
        {
            // 00 is an octal literal for zero, so this tests the cluster bit like the others; e.g.
            // 0x0A gives true.
            return (state & FS_BASIC_STATUS_CLUSTER) != 00 ? true : false;
        }
    }

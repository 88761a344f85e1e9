package vrts.ob.ci.custom.utils;

import java.io.File;
import java.io.RandomAccessFile;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Date;
import java.util.Random;

import vrts.ob.ci.lang.dom.GUID;

/**
 * Builds 16-byte time-based GUIDs from a 60-bit timestamp, a clock sequence and a 6-byte node id,
 * keeping the last time and sequence in a state file.
 */
public class GUIDGenerator
{

    private static vrts.ob.ci.custom.utils.GUIDGenerator m_guidGenerator;
    private Object m_lockObject;
    private String STATE_FILENAME;
    private short m_clockSequence;
    private byte m_nodeId[];
    private short m_timeAdjust;
    private long m_timeLast;

    private GUIDGenerator()
    {
        STATE_FILENAME = "guidstate.txt";
        m_clockSequence = 0;
        m_nodeId = null;
        m_timeAdjust = 0;
        m_timeLast = 0L;
        if(!readStateFile())
            m_clockSequence = generateRandom();
        m_nodeId = generateCryptoRandom();
        m_lockObject = new Object();
    }

    /**
     * Not synchronized, so two threads racing on the first call can each build a generator.
     */
    public static vrts.ob.ci.custom.utils.GUIDGenerator getInstance()
    {
        if(m_guidGenerator == null)
            m_guidGenerator = new GUIDGenerator();
        return m_guidGenerator;
    }

    private short generateRandom()
    {
        byte abyte0[] = new byte[2];
        long l = System.currentTimeMillis();
        l += ((new Object()).hashCode());
        Random random = new Random(l);
        random.nextBytes(abyte0);
        // Bytes are sign-extended before the shift, so a negative low byte lowers the high byte by
        // one.
        return (short)((abyte0[1] << 8) + abyte0[0]);
    }

    private byte[] generateCryptoRandom()
    {
        byte abyte0[] = new byte[6];
        try
        {
            byte abyte1[] = new byte[16];
            long l = System.currentTimeMillis();
            long l1 = Runtime.getRuntime().freeMemory();
            // The seed packs the current time into bytes 0 to 7 and free memory into bytes 8 to
            // 15, least significant byte first.
            for(int i = 0; i < 8; i++)
                abyte1[i] = (byte)(int)(l >> i * 8 & 255L);

            for(int j = 0; j < 8; j++)
                abyte1[j + 8] = (byte)(int)(l1 >> j * 8 & 255L);

            SecureRandom securerandom = SecureRandom.getInstance("SHA1PRNG");
            securerandom.setSeed(abyte1);
            securerandom.nextBytes(abyte0);
            // Setting the top bit of the last byte marks the node id as random rather than a
            // hardware address.
            abyte0[5] = (byte)(abyte0[5] | 0x80);
            return abyte0;
        }
        catch(NoSuchAlgorithmException _ex)
        {
            if(vrts.ob.ci.utils.Debug.debug)
                vrts.ob.ci.utils.Debug.write(this, _ex);
        }
        // If SHA1PRNG is unavailable the node id stays all zeros.
        return abyte0;
    }

    public vrts.ob.ci.lang.dom.GUID generateGUID()
    {
        vrts.ob.ci.lang.dom.GUID guid = new GUID();
        synchronized(m_lockObject)
        {
            byte abyte0[] = new byte[16];
            long l = 0l;
            l = getTime();
            abyte0[0] = (byte)(int)(l & 255L);
            abyte0[1] = (byte)(int)(l >> 8 & 255L);
            abyte0[2] = (byte)(int)(l >> 16 & 255L);
            abyte0[3] = (byte)(int)(l >> 24 & 255L);
            abyte0[4] = (byte)(int)(l >> 32 & 255L);
            abyte0[5] = (byte)(int)(l >> 40 & 255L);
            abyte0[6] = (byte)(int)(l >> 48 & 255L);
            abyte0[7] = (byte)(int)(l >> 56 & 255L);
            // OR-ing 0x10 into the top time byte sets the version field without clearing the bits
            // already there.
            abyte0[7] = (byte)(abyte0[7] | 0x10);
            abyte0[8] = (byte)(m_clockSequence & 0xff);
            abyte0[9] = (byte)(m_clockSequence >> 8 & 0x3fff);
            // The high bit of byte 9 holds the variant marker; the 0x3fff mask has no effect on a
            // byte cast.
            abyte0[9] = (byte)(abyte0[9] | 0x80);
            System.arraycopy(m_nodeId, 0, abyte0, 10, 6);
            guid.fromByteArray(abyte0);
            // The state is written on every GUID, so each call does file I/O while holding the
            // lock.
            writeStateFile();
        }
        return guid;
    }

    private long getTime()
    {
        long l = 0l;
        Date date = new Date();
        long l1 = 10000L;
        long l3 = 122474402976710656L;
        // Milliseconds become 100-nanosecond ticks plus a fixed offset; for example 1000 ms gives
        // 10,000,000 ticks before the offset.
        l = (date.getTime() * l1) + l3;
        boolean flag;
        do
        {
            flag = false;
            // A repeated tick is made unique by adding m_timeAdjust, up to 32767 per tick.
            if(l == m_timeLast)
            {
                if(m_timeAdjust == 32767)
                {
                    flag = true;
                    l = ((new Date()).getTime() * l1) + l3;
                }
                else
                    m_timeAdjust++;
                // continue jumps to the loop condition; unless the adjustment ran out and a fresh
                // time was read, flag is false here, so the loop exits with the adjusted value.
                continue;
            }
            // A clock that goes backwards bumps the clock sequence instead of moving m_timeLast
            // back.
            if(l < m_timeLast)
            {
                m_clockSequence++;
                // On wrap to zero the sequence restarts at one and the earlier time is taken as
                // the new last time.
                if(m_clockSequence == 0)
                {
                    m_clockSequence = 1;
                    m_timeAdjust = 0;
                    m_timeLast = l;
                }
                continue;
            }
            m_timeLast = l;
            m_timeAdjust = 0;
        } while(flag);
        if(m_timeAdjust != 0)
            l += m_timeAdjust;
        return l;
    }

    /**
     * Reads an 8-byte last time and then a 2-byte clock sequence; the order must match
     * writeStateFile.
     */
    private boolean readStateFile()
    {
        try
        {
            String s = System.getProperty("user.home");
            String s1 = System.getProperty("file.separator");
            if(s == null || s1 == null)
                return false;
            String s2 = null;
            // The path depends on the OS name; a missing os.name property throws and is handled as
            // no state file.
            if(System.getProperty("os.name").indexOf("Windows") != -1)
                s2 = (new StringBuffer()).append(s).append(s1).append("Application Data").append(s1).append("VERITAS").append(s1).append("VRTSBus").append(s1).append("Temp").append(s1).append("log").append(s1).append(STATE_FILENAME).toString();
            else
                s2 = (new StringBuffer()).append(s).append(s1).append(".VRTSob").append(s1).append("log").append(s1).append(STATE_FILENAME).toString();
            RandomAccessFile randomaccessfile = new RandomAccessFile(s2, "r");
            m_timeLast = randomaccessfile.readLong();
            m_clockSequence = randomaccessfile.readShort();
            randomaccessfile.close();
            return true;
        }
        catch(Exception exception)
        {
            if(vrts.ob.ci.utils.Debug.debug)
                vrts.ob.ci.utils.Debug.write(this, exception);
        }
        return false;
    }

    private boolean writeStateFile()
    {
        try
        {
            String s = System.getProperty("user.home");
            String s1 = System.getProperty("file.separator");
            if(s == null || s1 == null)
                return false;
            String s2 = null;
            if(System.getProperty("os.name").indexOf("Windows") != -1)
            {
                // Each missing directory is created one level at a time, and mkdir results are not
                // checked.
                File file = new File(s, "Application Data");
                if(!file.exists())
                    file.mkdir();
                file = new File(file, "VERITAS");
                if(!file.exists())
                    file.mkdir();
                file = new File(file, "VRTSBus");
                if(!file.exists())
                    file.mkdir();
                file = new File(file, "Temp");
                if(!file.exists())
                    file.mkdir();
                file = new File(file, "log");
                if(!file.exists())
                    file.mkdir();
                s2 = (new StringBuffer()).append(s).append(s1).append("Application Data").append(s1).append("VERITAS").append(s1).append("VRTSBus").append(s1).append("Temp").append(s1).append("log").append(s1).append(STATE_FILENAME).toString();
            }else
            {
                File file1 = new File(s, ".VRTSob");
                if(!file1.exists())
                    file1.mkdir();
                file1 = new File(file1, "log");
                if(!file1.exists())
                    file1.mkdir();
                s2 = (new StringBuffer()).append(s).append(s1).append(".VRTSob").append(s1).append("log").append(s1).append(STATE_FILENAME).toString();
            }
            // "rw" overwrites the first 10 bytes in place and does not truncate the file.
            RandomAccessFile randomaccessfile = new RandomAccessFile(s2, "rw");
            randomaccessfile.writeLong(m_timeLast);
            randomaccessfile.writeShort(m_clockSequence);
            randomaccessfile.close();
            return true;
        }
        catch(Exception exception)
        {
            if(vrts.ob.ci.utils.Debug.debug)
                vrts.ob.ci.utils.Debug.write(this, exception);
        }
        return false;
    }

}

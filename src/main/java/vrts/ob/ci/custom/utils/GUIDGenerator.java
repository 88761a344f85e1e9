/*
 * Builds 16-byte GUIDs from a timestamp, a clock sequence and a six-byte random node id, through
 * one shared instance created on first use. The constructor restores the last timestamp and clock
 * sequence from a state file under the user's home directory, or picks a random sequence when that
 * read fails, and draws the node id from SHA1PRNG. Each generateGUID call holds m_lockObject while
 * getTime advances the shared timing state and the bytes are assembled, then rewrites the state
 * file so a later run can resume from it.
 */
package vrts.ob.ci.custom.utils;

import java.io.File;
import java.io.RandomAccessFile;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Date;
import java.util.Random;

import vrts.ob.ci.lang.dom.GUID;

public class GUIDGenerator
{

    private static vrts.ob.ci.custom.utils.GUIDGenerator m_guidGenerator;
    private Object m_lockObject;
    private String STATE_FILENAME;
    private short m_clockSequence;
    private byte m_nodeId[];
    /**
     * Added to the timestamp to tell apart GUIDs made within one clock reading; reset to 0 when
     * the clock moves forward.
     */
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
     * The first call builds the instance, which reads the state file and draws the node id; later
     * calls return that same object.
     */
    public static vrts.ob.ci.custom.utils.GUIDGenerator getInstance()
    {
        if(m_guidGenerator == null)
            m_guidGenerator = new GUIDGenerator();
        return m_guidGenerator;
    }

    private short generateRandom()
    {
        byte randomBytes[] = new byte[2];
        long seed = System.currentTimeMillis();
        seed += ((new Object()).hashCode());
        Random random = new Random(seed);
        random.nextBytes(randomBytes);
        return (short)((randomBytes[1] << 8) + randomBytes[0]);
    }

    private byte[] generateCryptoRandom()
    {
        byte nodeId[] = new byte[6];
        try
        {
            byte seed[] = new byte[16];
            long time = System.currentTimeMillis();
            long freeMemory = Runtime.getRuntime().freeMemory();
            // The 16-byte seed holds the current time in bytes 0 to 7 and the free heap size in
            // bytes 8 to 15, each written least significant byte first.
            for(int i = 0; i < 8; i++)
                seed[i] = (byte)(int)(time >> i * 8 & 255L);

            for(int j = 0; j < 8; j++)
                seed[j + 8] = (byte)(int)(freeMemory >> j * 8 & 255L);

            SecureRandom securerandom = SecureRandom.getInstance("SHA1PRNG");
            securerandom.setSeed(seed);
            securerandom.nextBytes(nodeId);
            // Forces the top bit of the last node-id byte on.
            nodeId[5] = (byte)(nodeId[5] | 0x80);
            return nodeId;
        }
        catch(NoSuchAlgorithmException _ex)
        {
            if(vrts.ob.ci.utils.Debug.debug)
                vrts.ob.ci.utils.Debug.write(this, _ex);
        }
        return nodeId;
    }

    public vrts.ob.ci.lang.dom.GUID generateGUID()
    {
        vrts.ob.ci.lang.dom.GUID guid = new GUID();
        synchronized(m_lockObject)
        {
            byte guidBytes[] = new byte[16];
            long time = 0l;
            time = getTime();
            // Bytes 0 to 7 hold the 64-bit timestamp least significant byte first, with bit 0x10
            // then forced on in byte 7; bytes 8 and 9 hold the clock sequence low byte then high
            // byte, with bit 0x80 forced on in byte 9; bytes 10 to 15 take the node id.
            guidBytes[0] = (byte)(int)(time & 255L);
            guidBytes[1] = (byte)(int)(time >> 8 & 255L);
            guidBytes[2] = (byte)(int)(time >> 16 & 255L);
            guidBytes[3] = (byte)(int)(time >> 24 & 255L);
            guidBytes[4] = (byte)(int)(time >> 32 & 255L);
            guidBytes[5] = (byte)(int)(time >> 40 & 255L);
            guidBytes[6] = (byte)(int)(time >> 48 & 255L);
            guidBytes[7] = (byte)(int)(time >> 56 & 255L);
            guidBytes[7] = (byte)(guidBytes[7] | 0x10);
            guidBytes[8] = (byte)(m_clockSequence & 0xff);
            guidBytes[9] = (byte)(m_clockSequence >> 8 & 0x3fff);
            guidBytes[9] = (byte)(guidBytes[9] | 0x80);
            System.arraycopy(m_nodeId, 0, guidBytes, 10, 6);
            guid.fromByteArray(guidBytes);
            // The state is saved after every GUID while the lock is still held; the result is
            // ignored, so a failed write still yields a GUID.
            writeStateFile();
        }
        return guid;
    }

    private long getTime()
    {
        long time = 0l;
        Date date = new Date();
        long ticksPerMillisecond = 10000L;
        long timeOffset = 122474402976710656L;
        // Each millisecond becomes 10,000 ticks plus a fixed offset, so raw readings taken within
        // one millisecond are equal.
        time = (date.getTime() * ticksPerMillisecond) + timeOffset;
        boolean retry;
        do
        {
            retry = false;
            // A reading equal to the stored time leaves m_timeLast unchanged, so calls within one
            // millisecond return T, T+1, T+2 and so on. Once the adjustment reaches 32767 the
            // clock is re-read, and the loop repeats until the reading moves past T and the
            // adjustment is reset.
            if(time == m_timeLast)
            {
                if(m_timeAdjust == 32767)
                {
                    retry = true;
                    time = ((new Date()).getTime() * ticksPerMillisecond) + timeOffset;
                }
                else
                    m_timeAdjust++;
                // continue jumps to the loop condition; unless the adjustment ran out and a fresh
                // time was read, retry is false here, so the loop exits with the adjusted value.
                continue;
            }
            // A reading below the stored time bumps the clock sequence while m_timeLast keeps its
            // value, so later calls also come here until the clock catches up. When the sequence
            // wraps round to 0 it becomes 1, and the stored time is reset to the current reading.
            if(time < m_timeLast)
            {
                m_clockSequence++;
                if(m_clockSequence == 0)
                {
                    m_clockSequence = 1;
                    m_timeAdjust = 0;
                    m_timeLast = time;
                }
                continue;
            }
            m_timeLast = time;
            m_timeAdjust = 0;
        } while(retry);
        if(m_timeAdjust != 0)
            time += m_timeAdjust;
        return time;
    }

    /**
     * Reads the 8-byte last time and then the 2-byte clock sequence, in the order writeStateFile
     * writes them; a missing or short file, or any other exception, gives false.
     */
    private boolean readStateFile()
    {
        try
        {
            String homeDir = System.getProperty("user.home");
            String separator = System.getProperty("file.separator");
            if(homeDir == null || separator == null)
                return false;
            String stateFilePath = null;
            // The path depends on whether os.name contains "Windows" and must match the path built
            // in writeStateFile.
            if(System.getProperty("os.name").indexOf("Windows") != -1)
                stateFilePath = (new StringBuffer()).append(homeDir).append(separator).append("Application Data").append(separator).append("VERITAS").append(separator).append("VRTSBus").append(separator).append("Temp").append(separator).append("log").append(separator).append(STATE_FILENAME).toString();
            else
                stateFilePath = (new StringBuffer()).append(homeDir).append(separator).append(".VRTSob").append(separator).append("log").append(separator).append(STATE_FILENAME).toString();
            RandomAccessFile randomaccessfile = new RandomAccessFile(stateFilePath, "r");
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
            String homeDir = System.getProperty("user.home");
            String separator = System.getProperty("file.separator");
            if(homeDir == null || separator == null)
                return false;
            String stateFilePath = null;
            if(System.getProperty("os.name").indexOf("Windows") != -1)
            {
                // File.mkdir creates only one level, so each directory of the path is made in turn
                // from the top down.
                File file = new File(homeDir, "Application Data");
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
                stateFilePath = (new StringBuffer()).append(homeDir).append(separator).append("Application Data").append(separator).append("VERITAS").append(separator).append("VRTSBus").append(separator).append("Temp").append(separator).append("log").append(separator).append(STATE_FILENAME).toString();
            }else
            {
                File file = new File(homeDir, ".VRTSob");
                if(!file.exists())
                    file.mkdir();
                file = new File(file, "log");
                if(!file.exists())
                    file.mkdir();
                stateFilePath = (new StringBuffer()).append(homeDir).append(separator).append(".VRTSob").append(separator).append("log").append(separator).append(STATE_FILENAME).toString();
            }
            // Mode "rw" creates the file when it is absent and overwrites its first ten bytes in
            // place without truncating.
            RandomAccessFile randomaccessfile = new RandomAccessFile(stateFilePath, "rw");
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

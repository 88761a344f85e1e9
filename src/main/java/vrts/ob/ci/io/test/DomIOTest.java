/*
 * Round-trip checks for the DOM stream classes: each TestCaseForX helper wraps a plain value in
 * its DOM type, writes it through a DOMOutputStream over an in-memory byte array, reads it back
 * through a DOMInputStream built on those same bytes, and returns whether the read value equals
 * the written one. The unsigned, VxObjID, char and String helpers use the factory's default
 * streams. Int32, Int64, UnicodeString, SimpleString and Binary use the streams the factory hands
 * out for types 1128 and 1127, which main registers before running. The numbered TestCaseN methods
 * feed fixed inputs into these helpers, turn exceptions into pass or fail, and print progress and
 * verdicts through writeMessage and writeResult.
 */
package vrts.ob.ci.io.test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;

import vrts.ob.ci.io.DOMInputStream;
import vrts.ob.ci.io.DOMOutputStream;
import vrts.ob.ci.io.DOMStreamFactory;
import vrts.ob.ci.lang.dom.Binary;
import vrts.ob.ci.lang.dom.DOMString;
import vrts.ob.ci.lang.dom.DOMUnsignedChar;
import vrts.ob.ci.lang.dom.DOMUnsignedInteger;
import vrts.ob.ci.lang.dom.DOMUnsignedLong;
import vrts.ob.ci.lang.dom.DOMUnsignedShort;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Int64;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.lang.dom.VxObjID;

/**
 * Has no fields, so each method depends only on its arguments and on the static registrations held
 * by DOMStreamFactory, and one instance can run any number of cases.
 */
public class DomIOTest
{
    
    /**
     * Prints text on its own line only when display is true. Every helper and case passes its own
     * flag through, so a false flag silences the step trace without changing any outcome.
     */
    public void writeMessage(boolean display, String text) 
    {
        if (display) 
            System.out.println(text);
    }
    
    /**
     * Prints the case name followed by Passed or Failed; for example, TestCase 4 with result true
     * prints TestCase 4 Passed. Nothing is printed when display is false, and the result is only
     * reported, never changed or returned.
     */
    public void writeResult(boolean display, String testCase, boolean result)
    {
        if (display)
        {
            StringBuffer buff = new StringBuffer();
            buff.append(testCase);
            if (result)
                buff.append(" Passed");
            else 
                buff.append(" Failed");
            
            System.out.println(buff.toString());
        }
    }
    
    /**
     * Writes value as an unsigned short through the default output stream, reads it back through
     * the default input stream over the same bytes, and returns whether the two DOMUnsignedShort
     * objects are equal. Exceptions from the stream steps are printed and rethrown, so the calling
     * TestCase decides whether an exception means pass or fail.
     */
    public boolean TestCaseForUnsignedShort (boolean display, int value)
        throws Exception
    {
        // This initial true never decides the outcome: it is overwritten by the equals check at
        // the end, or the method leaves by an exception first.
        boolean result = true;
        
        // Built before the try, so a value the constructor throws on, such as the -1 from
        // TestCase6, reaches the caller without the Exception encountered message. The read holder
        // that follows starts at value-1 or value+1; for example, 65535 gives 65534 and 0 gives 1.
        DOMUnsignedShort writeValUnsignedInteger = new DOMUnsignedShort(value);
        // The read holder starts one away from value rather than at value. If the read step never
        // replaces it, the final equals check cannot pass by accident.
        DOMUnsignedShort readValUnsignedInteger = new DOMUnsignedShort(value > 0 ? value-1 : value+1);

        writeMessage(display, "Starting the Test Case processing");
        try
        {
            writeMessage(display, "1. Creating a ByteArrayOutputStream and connecting to the DOMOutputStream");
            ByteArrayOutputStream byAos = new ByteArrayOutputStream();
            //Create a default domoutputstream
            DOMOutputStream domOs = DOMStreamFactory.getDefaultDOMOutputStream(byAos);
            // The concatenation calls the wrapper's toString even when display is false, because
            // the string is built before writeMessage checks the flag.
            writeMessage(display, "2. Writing an unsigned short value of " + writeValUnsignedInteger + " to the stream");
            domOs.writeUnsignedShort(writeValUnsignedInteger);
            writeMessage(display, "Written value " + writeValUnsignedInteger);
            writeMessage(display, "3. Using the byte array from the ByteOutputStream to create an input stream");
            // toByteArray copies the bytes written so far, so the input stream reads a fixed
            // snapshot; anything written to byAos after this line would not be seen by the reader.
            ByteArrayInputStream byAis = new ByteArrayInputStream(byAos.toByteArray());
            writeMessage(display, "4. Creating a DOMInputStream using this ByteInputStream");
            DOMInputStream domIs = DOMStreamFactory.getDefaultDOMInputStream(byAis);
            writeMessage(display, "5. Reading an unsigned integer from the DOMInputStream");
            // Reassigns the holder to whatever the input stream decoded, so the equals check
            // compares the original object with the decoded one rather than with the pre-filled
            // holder.
            readValUnsignedInteger = domIs.readUnsignedShort();
            writeMessage(display, "Read value " + readValUnsignedInteger);
        }
        catch (Exception e)
        {
            // Only getMessage is printed here. The exception itself is rethrown unchanged so that
            // the TestCase caller can still match it by type, for example as an
            // IllegalArgumentException.
            writeMessage(display, "Exception encountered: " + e.getMessage());
            throw e;
        }
        
        writeMessage(display, "6. Checking if the value is equal to the original value");
        // Uses the type's equals rather than reference identity, because the holder was replaced
        // by the object the input stream returned.
        result = (writeValUnsignedInteger.equals(readValUnsignedInteger));
        
        return result;
    }
    
    /**
     * Same round trip as TestCaseForUnsignedShort, but with DOMUnsignedInteger and a long
     * argument. The long lets callers pass the unsigned 32-bit maximum 4294967295, which does not
     * fit in a Java int.
     */
    public boolean TestCaseForUnsignedInt (boolean display, long value)
        throws Exception
    {
        boolean result = true;
        
        // Constructed outside the try, so if it throws IllegalArgumentException for -1, that
        // exception goes straight to TestCase3's matching handler. With 4294967295 the read holder
        // starts at 4294967294; with 0 it starts at 1.
        DOMUnsignedInteger writeValUnsignedInteger = new DOMUnsignedInteger(value);
        // Starts one away from the written value so that a skipped read leaves a mismatch.
        DOMUnsignedInteger readValUnsignedInteger = new DOMUnsignedInteger(value > 0 ? value-1 : value+1);

        writeMessage(display, "Starting the Test Case processing");
        try
        {
            writeMessage(display, "1. Creating a ByteArrayOutputStream and connecting to the DOMOutputStream");
            ByteArrayOutputStream byAos = new ByteArrayOutputStream();
            //Create a default domoutputstream
            DOMOutputStream domOs = DOMStreamFactory.getDefaultDOMOutputStream(byAos);
            writeMessage(display, "2. Writing an unsigned int value of " + writeValUnsignedInteger + " to the stream");
            // The read step below uses the matching readUnsignedInteger, so the reader consumes
            // the bytes this call produced.
            domOs.writeUnsignedInteger(writeValUnsignedInteger);
            writeMessage(display, "Written value " + writeValUnsignedInteger);
            writeMessage(display, "3. Using the byte array from the ByteOutputStream to create an input stream");
            ByteArrayInputStream byAis = new ByteArrayInputStream(byAos.toByteArray());
            writeMessage(display, "4. Creating a DOMInputStream using this ByteInputStream");
            DOMInputStream domIs = DOMStreamFactory.getDefaultDOMInputStream(byAis);
            writeMessage(display, "5. Reading an unsigned integer from the DOMInputStream");
            // Replaces the holder with the decoded value; an exception here skips the equality
            // check entirely and is rethrown.
            readValUnsignedInteger = domIs.readUnsignedInteger();
            writeMessage(display, "Read value " + readValUnsignedInteger);
        }
        catch (Exception e)
        {
            writeMessage(display, "Exception encountered: " + e.getMessage());
            throw e;
        }
        
        writeMessage(display, "6. Checking if the value is equal to the original value");
        result = (writeValUnsignedInteger.equals(readValUnsignedInteger));
        
        return result;
    }
    
    /**
     * Round trip for a BigInteger-backed DOMUnsignedLong. BigInteger lets the argument go beyond
     * Java's signed long, although the shown callers pass only 4294967295, 0 and -1.
     */
    public boolean TestCaseForUnsignedLong (boolean display, BigInteger value)
        throws Exception
    {
        boolean result = true;

        DOMUnsignedLong writeValUnsignedLong = new DOMUnsignedLong(value);
        // Unlike the short and int helpers, this one always adds one and never subtracts:
        // 4294967295 gives a holder of 4294967296 and 0 gives 1. It is evaluated only after the
        // write wrapper on the line above has been constructed.
        DOMUnsignedLong readValUnsignedLong = new DOMUnsignedLong(value.add(BigInteger.valueOf(1)));

        writeMessage(display, "Starting the Test Case processing");
        try
        {
            writeMessage(display, "1. Creating a ByteArrayOutputStream and connecting to the DOMOutputStream");
            ByteArrayOutputStream byAos = new ByteArrayOutputStream();
            //Create a default domoutputstream
            DOMOutputStream domOs = DOMStreamFactory.getDefaultDOMOutputStream(byAos);
            writeMessage(display, "2. Writing an unsigned long value of " + writeValUnsignedLong + " to the stream");
            // Written with writeUnsignedLong and read back below with readUnsignedLong, so both
            // ends act on the same DOMUnsignedLong form.
            domOs.writeUnsignedLong(writeValUnsignedLong);
            writeMessage(display, "Written value " + writeValUnsignedLong);
            writeMessage(display, "3. Using the byte array from the ByteOutputStream to create an input stream");
            ByteArrayInputStream byAis = new ByteArrayInputStream(byAos.toByteArray());
            writeMessage(display, "4. Creating a DOMInputStream using this ByteInputStream");
            DOMInputStream domIs = DOMStreamFactory.getDefaultDOMInputStream(byAis);
            writeMessage(display, "5. Reading an unsigned integer from the DOMInputStream");
            readValUnsignedLong = domIs.readUnsignedLong();
            writeMessage(display, "Read value " + readValUnsignedLong);
        }
        catch (Exception e)
        {
            writeMessage(display, "Exception encountered: " + e.getMessage());
            throw e;
        }
        
        writeMessage(display, "6. Checking if the value is equal to the original value");
        // The verdict rests on DOMUnsignedLong.equals between the constructed object and the one
        // readUnsignedLong returned.
        result = (writeValUnsignedLong.equals(readValUnsignedLong));
        
        return result;
    }

    /**
     * Parses value into a GUID, wraps it in a VxObjID, and round-trips it through the default
     * streams with writeVXObjectID and readVXObjID. Parsing happens before the try, so if the GUID
     * or VxObjID constructor throws, the exception escapes without the trace message. TestCase15
     * relies on this to see an IllegalArgumentException for its input.
     */
    public boolean TestCaseForVxObjID (boolean display, String value)
        throws Exception
    {
        boolean result = true;
        
        GUID value1 = new GUID(value); 
        VxObjID writeValVxObjID = new VxObjID(value1);
        VxObjID readValVxObjID = new VxObjID();

        writeMessage(display, "Starting the Test Case processing");
        try
        {
            writeMessage(display, "1. Creating a ByteArrayOutputStream and connecting to the DOMOutputStream");
            ByteArrayOutputStream byAos = new ByteArrayOutputStream();
            //Create a default domoutputstream
            DOMOutputStream domOs = DOMStreamFactory.getDefaultDOMOutputStream(byAos);
            writeMessage(display, "2. Writing an VxObjId value of " + writeValVxObjID + " to the stream");
            // The writer is named writeVXObjectID and the reader below is readVXObjID; together
            // they form the pair used for VxObjID values.
            domOs.writeVXObjectID(writeValVxObjID);
            writeMessage(display, "Written value " + writeValVxObjID);
            writeMessage(display, "3. Using the byte array from the ByteOutputStream to create an input stream");
            ByteArrayInputStream byAis = new ByteArrayInputStream(byAos.toByteArray());
            writeMessage(display, "4. Creating a DOMInputStream using this ByteInputStream");
            DOMInputStream domIs = DOMStreamFactory.getDefaultDOMInputStream(byAis);
            writeMessage(display, "5. Reading an unsigned integer from the DOMInputStream");
            readValVxObjID = domIs.readVXObjID();
            writeMessage(display, "Read value " + readValVxObjID);
        }
        catch (Exception e)
        {
            writeMessage(display, "Exception encountered: " + e.getMessage());
            throw e;
        }
        
        writeMessage(display, "6. Checking if the value is equal to the original value");
        // Equality is decided by VxObjID.equals between the object built from the parsed GUID and
        // the object the input stream returned.
        result = (writeValVxObjID.equals(readValVxObjID));
        
        return result;
    }
    
    /**
     * Round-trips one char wrapped in DOMUnsignedChar through the default streams, using writeChar
     * and readChar. TestCase16 is the shown caller and feeds it 'a'.
     */
    public boolean TestCaseForUnsignedChar (boolean display, char value)
        throws Exception
    {
        boolean result = true;
        
        DOMUnsignedChar writeValUnsignedChar = new DOMUnsignedChar(value);
        DOMUnsignedChar readValUnsignedChar = new DOMUnsignedChar(value);

        writeMessage(display, "Starting the Test Case processing");
        try
        {
            writeMessage(display, "1. Creating a ByteArrayOutputStream and connecting to the DOMOutputStream");
            ByteArrayOutputStream byAos = new ByteArrayOutputStream();
            //Create a default domoutputstream
            DOMOutputStream domOs = DOMStreamFactory.getDefaultDOMOutputStream(byAos);
            writeMessage(display, "2. Writing an unsigned char value of " + writeValUnsignedChar + " to the stream");
            domOs.writeChar(writeValUnsignedChar);
            writeMessage(display, "Written value " + writeValUnsignedChar);
            writeMessage(display, "3. Using the byte array from the ByteOutputStream to create an input stream");
            ByteArrayInputStream byAis = new ByteArrayInputStream(byAos.toByteArray());
            writeMessage(display, "4. Creating a DOMInputStream using this ByteInputStream");
            DOMInputStream domIs = DOMStreamFactory.getDefaultDOMInputStream(byAis);
            writeMessage(display, "5. Reading an unsigned char from the DOMInputStream");
            // The verdict below depends on this reassignment, since the holder was reassigned from
            // the stream's return value before equals runs.
            readValUnsignedChar = domIs.readChar();
            writeMessage(display, "Read value " + readValUnsignedChar);
        }
        catch (Exception e)
        {
            writeMessage(display, "Exception encountered: " + e.getMessage());
            throw e;
        }
        
        writeMessage(display, "6. Checking if the value is equal to the original value");
        result = (writeValUnsignedChar.equals(readValUnsignedChar));
        
        return result;
    }
    
    /**
     * Round-trips a DOMString through the default streams with writeString and readString. The
     * read holder is the input with the text 1 appended; for example, TestCase becomes TestCase1,
     * so it starts unequal to the written value.
     */
    public boolean TestCaseForString (boolean display, String value)
        throws Exception
    {
        boolean result = true;
        
        DOMString writeValString = new DOMString(value);
        DOMString readValString = new DOMString(value + "1");

        writeMessage(display, "Starting the Test Case processing");
        try
        {
            writeMessage(display, "1. Creating a ByteArrayOutputStream and connecting to the DOMOutputStream");
            ByteArrayOutputStream byAos = new ByteArrayOutputStream();
            //Create a default domoutputstream
            DOMOutputStream domOs = DOMStreamFactory.getDefaultDOMOutputStream(byAos);
            writeMessage(display, "2. Writing an String value of " + writeValString + " to the stream");
            domOs.writeString(writeValString);
            writeMessage(display, "Written value " + writeValString);
            writeMessage(display, "3. Using the byte array from the ByteOutputStream to create an input stream");
            ByteArrayInputStream byAis = new ByteArrayInputStream(byAos.toByteArray());
            writeMessage(display, "4. Creating a DOMInputStream using this ByteInputStream");
            DOMInputStream domIs = DOMStreamFactory.getDefaultDOMInputStream(byAis);
            writeMessage(display, "5. Reading a String from the DOMInputStream");
            // readString must pair with the writeString call above so that the reader decodes the
            // same string form that was written.
            readValString = domIs.readString();
            writeMessage(display, "Read value " + readValString);
        }
        catch (Exception e)
        {
            writeMessage(display, "Exception encountered: " + e.getMessage());
            throw e;
        }
        
        writeMessage(display, "6. Checking if the value is equal to the original value");
        result = (writeValString.equals(readValString));
        
        return result;
    }
    
    /**
     * Round-trips a signed 32-bit Int32 through the output stream the factory returns for type
     * 1128 and the input stream for type 1127. These are the classes main registers for those
     * types.
     */
    public boolean  TestCaseForInt32 (boolean display, int value)
        throws Exception
    {
        boolean result = true;
        
        Int32 writeValInt32 = new Int32(value);
        // value+1 uses int arithmetic, so for Integer.MAX_VALUE, the last value TestCase19 sends,
        // the holder wraps to Integer.MIN_VALUE. It still differs from the written value.
        Int32 readValInt32 = new Int32(value+1);

        writeMessage(display, "Starting the Test Case processing");
        try
        {
            writeMessage(display, "1. Creating a ByteArrayOutputStream and connecting to the DOMOutputStream");
            ByteArrayOutputStream byAos = new ByteArrayOutputStream();
            //Create the output stream of type 1128 (registered in main as the ISIS DOMOutputStream)
            DOMOutputStream domOs = DOMStreamFactory.getDOMOutputStreamForType(1128, byAos);
            writeMessage(display, "2. Writing an int32 value of " + writeValInt32 + " to the stream");
            domOs.writeInt32(writeValInt32);
            writeMessage(display, "Written value " + writeValInt32);
            writeMessage(display, "3. Using the byte array from the ByteOutputStream to create an input stream");
            ByteArrayInputStream byAis = new ByteArrayInputStream(byAos.toByteArray());
            writeMessage(display, "4. Creating a DOMInputStream using this ByteInputStream");
            //Create the input stream of type 1127 (registered in main as the ISIS DOMInputStream)
            DOMInputStream domIs = DOMStreamFactory.getDOMInputStreamForType(1127, byAis);
            writeMessage(display, "5. Reading an int32 from the DOMInputStream");
            readValInt32 = domIs.readInt32();
            writeMessage(display, "Read value " + readValInt32);
        }
        catch (Exception e)
        {
            // Prints the whole exception through its toString, which includes the class name.
            // TestCaseForInt64 does the same; the other helpers print only getMessage.
            writeMessage(display, "Exception encountered: " + e);
            throw e;
        }
        
        writeMessage(display, "6. Checking if the value is equal to the original value");
        result = (writeValInt32.equals(readValInt32));
        
        return result;
    }
    
    /**
     * Same typed-stream round trip as TestCaseForInt32, here for a signed 64-bit Int64. TestCase18
     * drives it with every value from -10 through 9.
     */
    public boolean  TestCaseForInt64 (boolean display, long value)
        throws Exception
    {
        boolean result = true;
        
        Int64 writeValInt64 = new Int64(value);
        // value+1 is long arithmetic; for -1 the holder starts at 0, and for Long.MAX_VALUE it
        // would wrap to Long.MIN_VALUE.
        Int64 readValInt64 = new Int64(value+1);

        writeMessage(display, "Starting the Test Case processing");
        try
        {
            writeMessage(display, "1. Creating a ByteArrayOutputStream and connecting to the DOMOutputStream");
            ByteArrayOutputStream byAos = new ByteArrayOutputStream();
            //Create the output stream of type 1128 (registered in main as the ISIS DOMOutputStream)
            DOMOutputStream domOs = DOMStreamFactory.getDOMOutputStreamForType(1128, byAos);
            writeMessage(display, "2. Writing a int64 value of " + writeValInt64 + " to the stream");
            domOs.writeInt64(writeValInt64);
            writeMessage(display, "Written value " + writeValInt64);
            writeMessage(display, "3. Using the byte array from the ByteOutputStream to create an input stream");
            ByteArrayInputStream byAis = new ByteArrayInputStream(byAos.toByteArray());
            writeMessage(display, "4. Creating a DOMInputStream using this ByteInputStream");
            //Create the input stream of type 1127 (registered in main as the ISIS DOMInputStream)
            DOMInputStream domIs = DOMStreamFactory.getDOMInputStreamForType(1127, byAis);
            writeMessage(display, "5. Reading a int64 from the DOMInputStream");
            readValInt64 = domIs.readInt64();
            writeMessage(display, "Read value " + readValInt64);
        }
        catch (Exception e)
        {
            // As in the Int32 helper, the full exception text is printed before rethrowing, so the
            // caller's own message shows only getMessage.
            writeMessage(display, "Exception encountered: " + e);
            throw e;
        }
        
        writeMessage(display, "6. Checking if the value is equal to the original value");
        result = (writeValInt64.equals(readValInt64));
        
        return result;
    }

    /**
     * Round-trips a UnicodeString through the type-1128 and type-1127 streams with
     * writeUnicodeString and readUnicodeString.
     */
    public boolean TestCaseForUnicodeString(boolean display, String value)
        throws Exception
    {
        boolean result = true;
        
        UnicodeString  writeValUnicodeString = new  UnicodeString(value);
        // String plus int appends the digit, so To be or not to be gives a holder of To be or not
        // to be1.
        UnicodeString  readValUnicodeString = new  UnicodeString(value+1);

        writeMessage(display, "Starting the Test Case processing");
        try
        {
            writeMessage(display, "1. Creating a ByteArrayOutputStream and connecting to the DOMOutputStream");
            ByteArrayOutputStream byAos = new ByteArrayOutputStream();
            //Create the output stream of type 1128 (registered in main as the ISIS DOMOutputStream)
            DOMOutputStream domOs = DOMStreamFactory.getDOMOutputStreamForType(1128, byAos);
            writeMessage(display, "2. Writing a UnicodeString value of " + writeValUnicodeString + " to the stream");
            domOs.writeUnicodeString(writeValUnicodeString);
            writeMessage(display, "Written value " + writeValUnicodeString);
            writeMessage(display, "3. Using the byte array from the ByteOutputStream to create an input stream");
            ByteArrayInputStream byAis = new ByteArrayInputStream(byAos.toByteArray());
            writeMessage(display, "4. Creating a DOMInputStream using this ByteInputStream");
            //Create the input stream of type 1127 (registered in main as the ISIS DOMInputStream)
            DOMInputStream domIs = DOMStreamFactory.getDOMInputStreamForType(1127, byAis);
            writeMessage(display, "5. Reading a UnicodeString from the DOMInputStream");
            readValUnicodeString = domIs.readUnicodeString();
            writeMessage(display, "Read value " + readValUnicodeString);
        }
        catch (Exception e)
        {
            writeMessage(display, "Exception encountered: " + e.getMessage());
            throw e;
        }
        
        writeMessage(display, "6. Checking if the value is equal to the original value");
        // The verdict rests on UnicodeString.equals between the constructed wrapper and the one
        // readUnicodeString returned.
        result = (writeValUnicodeString.equals(readValUnicodeString));
        
        return result;
    }
    /**
     * Same typed-stream round trip as TestCaseForUnicodeString, but for SimpleString with
     * writeSimpleString and readSimpleString. The holder again is the input with 1 appended.
     */
    public boolean TestCaseForSimpleString(boolean display, String value)
        throws Exception
    {
        boolean result = true;
        
        SimpleString  writeValSimpleString = new  SimpleString(value);
        SimpleString  readValSimpleString = new  SimpleString(value+1);

        writeMessage(display, "Starting the Test Case processing");
        try
        {
            writeMessage(display, "1. Creating a ByteArrayOutputStream and connecting to the DOMOutputStream");
            ByteArrayOutputStream byAos = new ByteArrayOutputStream();
            //Create the output stream of type 1128 (registered in main as the ISIS DOMOutputStream)
            DOMOutputStream domOs = DOMStreamFactory.getDOMOutputStreamForType(1128, byAos);
            writeMessage(display, "2. Writing a SimpleString value of " + writeValSimpleString + " to the stream");
            domOs.writeSimpleString(writeValSimpleString);
            writeMessage(display, "Written value " + writeValSimpleString);
            writeMessage(display, "3. Using the byte array from the ByteOutputStream to create an input stream");
            ByteArrayInputStream byAis = new ByteArrayInputStream(byAos.toByteArray());
            writeMessage(display, "4. Creating a DOMInputStream using this ByteInputStream");
            //Create the input stream of type 1127 (registered in main as the ISIS DOMInputStream)
            DOMInputStream domIs = DOMStreamFactory.getDOMInputStreamForType(1127, byAis);
            writeMessage(display, "5. Reading a SimpleString from the DOMInputStream");
            readValSimpleString = domIs.readSimpleString();
            writeMessage(display, "Read value " + readValSimpleString);
        }
        catch (Exception e)
        {
            writeMessage(display, "Exception encountered: " + e.getMessage());
            throw e;
        }
        
        writeMessage(display, "6. Checking if the value is equal to the original value");
        // The verdict rests on SimpleString.equals; the holder's initial text never matters once
        // the read has reassigned it.
        result = (writeValSimpleString.equals(readValSimpleString));
        
        return result;
    }
    /**
     * Wraps the byte array in a Binary and round-trips it through the typed streams with
     * writeBinary and readBinary. Unlike most helpers, its read holder is a default-constructed
     * Binary rather than one derived from the input.
     */
    public boolean TestCaseForBinary(boolean display, byte[] value)
        throws Exception
    {
        boolean result = true;
        
        Binary writeValBinary = new Binary(value);
        Binary readValBinary = new Binary();

        writeMessage(display, "Starting the Test Case processing");
        try
        {
            writeMessage(display, "1. Creating a ByteArrayOutputStream and connecting to the DOMOutputStream");
            ByteArrayOutputStream byAos = new ByteArrayOutputStream();
            //Create the output stream of type 1128 (registered in main as the ISIS DOMOutputStream)
            DOMOutputStream domOs = DOMStreamFactory.getDOMOutputStreamForType(1128, byAos);
            writeMessage(display, "2. Writing a Binary value of " + writeValBinary + " to the stream");
            domOs.writeBinary(writeValBinary);
            writeMessage(display, "Written value " + writeValBinary);
            writeMessage(display, "3. Using the byte array from the ByteOutputStream to create an input stream");
            ByteArrayInputStream byAis = new ByteArrayInputStream(byAos.toByteArray());
            writeMessage(display, "4. Creating a DOMInputStream using this ByteInputStream");
            //Create the input stream of type 1127 (registered in main as the ISIS DOMInputStream)
            DOMInputStream domIs = DOMStreamFactory.getDOMInputStreamForType(1127, byAis);
            writeMessage(display, "5. Reading a Binary object from the DOMInputStream");
            readValBinary = domIs.readBinary();
            writeMessage(display, "Read value " + readValBinary);
        }
        catch (Exception e)
        {
            writeMessage(display, "Exception encountered: " + e.getMessage());
            throw e;
        }
        
        writeMessage(display, "6. Checking if the value is equal to the original value");
        // The two Binary objects are built from separate sources, so the verdict depends on how
        // Binary.equals compares two instances.
        result = (writeValBinary.equals(readValBinary));
        
        return result;
    }
    
    /**
     * Positive case: the unsigned 32-bit maximum 4294967295 must survive the round trip. result
     * starts false, and any exception is printed and counted as a failure, so only a true return
     * from the helper passes.
     */
    public boolean TestCase1(boolean isMessage, boolean isResult)
    {
        String testCase = "TestCase 1";
        boolean result = false;
        writeMessage(isMessage, "Starting " + testCase);
        try
        {
            result = TestCaseForUnsignedInt(isMessage, 4294967295L);
        }
        catch (Exception e)
        {
            writeMessage(isMessage, "Exception: " + e.getMessage());
            result = false;
        }
        writeMessage(isMessage, "Done " + testCase);
        writeResult(isResult, testCase, result); 
        return result;
    }
    
    /**
     * Lower bound of the unsigned int path; with 0 the helper's read holder starts at 1.
     */
    public boolean TestCase2(boolean isMessage, boolean isResult)
    {
        String testCase = "TestCase 2";
        boolean result = false;
        writeMessage(isMessage, "Starting " + testCase);
        try
        {
            result = TestCaseForUnsignedInt(isMessage, 0);
        }
        catch (Exception e)
        {
            writeMessage(isMessage, "Exception: " + e.getMessage());
            result = false;
        }
        writeMessage(isMessage, "Done " + testCase);
        writeResult(isResult, testCase, result); 
        return result;
    }
    
    /**
     * Negative case: -1 is below the unsigned range, so the case passes only if an
     * IllegalArgumentException escapes the helper. Any other exception, or a normal return, fails.
     * The specific handler must come before the Exception handler, because Java rejects a subclass
     * catch placed after its superclass catch.
     */
    public boolean TestCase3(boolean isMessage, boolean isResult)
    {
        String testCase = "TestCase 3";
        boolean result = false;
        writeMessage(isMessage, "Starting " + testCase);
        try
        {
            result = TestCaseForUnsignedInt(isMessage, -1);
            // Reached only when the helper returns normally, so its equality result is discarded
            // and the case fails.
            result = false;
        }
        catch (IllegalArgumentException iae)
        {
            result = true;  // This test case is a negative test. i.e. we want it to throw an IllegalArgumentException
        }
        catch (Exception e)
        {
            // Any exception other than IllegalArgumentException means the value was not refused in
            // the expected way, so it counts as a failure.
            writeMessage(isMessage, "Exception: " + e.getMessage());
            result = false;
        }
        writeMessage(isMessage, "Done " + testCase);
        writeResult(isResult, testCase, result); 
        return result;
    }

    /**
     * Upper bound 65535 of an unsigned short; the helper's holder starts at 65534.
     */
    public boolean TestCase4(boolean isMessage, boolean isResult)
    {
        String testCase = "TestCase 4";
        boolean result = false;
        writeMessage(isMessage, "Starting " + testCase);
        try
        {
            result = TestCaseForUnsignedShort(isMessage, 65535);
        }
        catch (Exception e)
        {
            writeMessage(isMessage, "Exception: " + e.getMessage());
            result = false;
        }
        writeMessage(isMessage, "Done " + testCase);
        writeResult(isResult, testCase, result); 
        return result;
    }
    
    /**
     * Lower bound 0 of an unsigned short; the helper's holder starts at 1.
     */
    public boolean TestCase5(boolean isMessage, boolean isResult)
    {
        String testCase = "TestCase 5";
        boolean result = false;
        writeMessage(isMessage, "Starting " + testCase);
        try
        {
            result = TestCaseForUnsignedShort(isMessage, 0);
        }
        catch (Exception e)
        {
            writeMessage(isMessage, "Exception: " + e.getMessage());
            result = false;
        }
        writeMessage(isMessage, "Done " + testCase);
        writeResult(isResult, testCase, result); 
        return result;
    }
    
    /**
     * Negative case for unsigned short: -1 must lead to an IllegalArgumentException. A normal
     * return or any other exception fails, handled exactly as in TestCase3.
     */
    public boolean TestCase6(boolean isMessage, boolean isResult)
    {
        String testCase = "TestCase 6";
        boolean result = false;
        writeMessage(isMessage, "Starting " + testCase);
        try
        {
            result = TestCaseForUnsignedShort(isMessage, -1);
            result = false;
        }
        catch (IllegalArgumentException iae)
        {
            result = true;  // This test case is a negative test. i.e. we want it to throw an IllegalArgumentException
        }
        catch (Exception e)
        {
            writeMessage(isMessage, "Exception: " + e.getMessage());
            result = false;
        }
        writeMessage(isMessage, "Done " + testCase);
        writeResult(isResult, testCase, result); 
        return result;
    }
    
    /**
     * Sends the unsigned 32-bit maximum 4294967295, as a BigInteger, through the unsigned long
     * path.
     */
    public boolean TestCase7(boolean isMessage, boolean isResult)
    {
        String testCase = "TestCase 7";
        boolean result = false;
        writeMessage(isMessage, "Starting " + testCase);
        try
        {
            result = TestCaseForUnsignedLong(isMessage, BigInteger.valueOf(4294967295L));
        }
        catch (Exception e)
        {
            writeMessage(isMessage, "Exception: " + e.getMessage());
            result = false;
        }
        writeMessage(isMessage, "Done " + testCase);
        writeResult(isResult, testCase, result); 
        return result;
    }
    
    /**
     * Zero through the unsigned long path; the helper's holder starts at 1.
     */
    public boolean TestCase8(boolean isMessage, boolean isResult)
    {
        String testCase = "TestCase 8";
        boolean result = false;
        writeMessage(isMessage, "Starting " + testCase);
        try
        {
            result = TestCaseForUnsignedLong(isMessage, BigInteger.valueOf(0L));
        }
        catch (Exception e)
        {
            writeMessage(isMessage, "Exception: " + e.getMessage());
            result = false;
        }
        writeMessage(isMessage, "Done " + testCase);
        writeResult(isResult, testCase, result); 
        return result;
    }
    
    /**
     * Negative case: BigInteger -1 must produce an IllegalArgumentException somewhere in the
     * helper. A normal return is overwritten with false on the next line.
     */
    public boolean TestCase9(boolean isMessage, boolean isResult)
    {
        String testCase = "TestCase 9";
        boolean result = false;
        writeMessage(isMessage, "Starting " + testCase);
        try
        {
            result = TestCaseForUnsignedLong(isMessage, BigInteger.valueOf(-1L));
            result = false;
        }
        catch (IllegalArgumentException iae)
        {
            result = true;  // This test case is a negative test. i.e. we want it to throw an IllegalArgumentException
        }
        catch (Exception e)
        {
            writeMessage(isMessage, "Exception: " + e.getMessage());
            result = false;
        }
        writeMessage(isMessage, "Done " + testCase);
        writeResult(isResult, testCase, result); 
        return result;
    }

    /**
     * Round-trips an identifier given in braced, lowercase form through the VxObjID path.
     */
    public boolean TestCase13(boolean isMessage, boolean isResult)
    {
        String testCase = "TestCase 13";
        boolean result = false;
        writeMessage(isMessage, "Starting " + testCase);
        try
        {
            result = TestCaseForVxObjID(isMessage,  "{e7bf6f50-e3ee-11d5-a95a-00b0d030d30a}");
        }
        catch (Exception e)
        {
            writeMessage(isMessage, "Exception: " + e.getMessage());
            result = false;
        }
        writeMessage(isMessage, "Done " + testCase);
        writeResult(isResult, testCase, result); 
        return result;
    }
    
    /**
     * Same check with an unbraced, uppercase identifier string, so both input forms go through the
     * GUID constructor.
     */
    public boolean TestCase14(boolean isMessage, boolean isResult)
    {
        String testCase = "TestCase 14";
        boolean result = false;
        writeMessage(isMessage, "Starting " + testCase);
        try
        {
            result = TestCaseForVxObjID(isMessage, "E89E2FD0-07FB-11D2-A7C4-00A0C9249029");
        }
        catch (Exception e)
        {
            writeMessage(isMessage, "Exception: " + e.getMessage());
            result = false;
        }
        writeMessage(isMessage, "Done " + testCase);
        writeResult(isResult, testCase, result); 
        return result;
    }
    
    /**
     * Negative case: the empty string must end in an IllegalArgumentException, whether from the
     * GUID or VxObjID constructor or a later step. A normal return fails.
     */
    public boolean TestCase15(boolean isMessage, boolean isResult)
    {
        String testCase = "TestCase 15";
        boolean result = false;
        writeMessage(isMessage, "Starting " + testCase);
        try
        {
            result = TestCaseForVxObjID(isMessage, new  String());
            result = false;
        }
        catch (IllegalArgumentException iae)
        {
            result = true;  // This test case is a negative test. i.e. we want it to throw an IllegalArgumentException
        }
        catch (Exception e)
        {
            writeMessage(isMessage, "Exception: " + e.getMessage());
            result = false;
        }
        writeMessage(isMessage, "Done " + testCase);
        writeResult(isResult, testCase, result); 
        return result;
    }

    /**
     * Round-trips the single character 'a' through the unsigned char path.
     */
    public boolean TestCase16(boolean isMessage, boolean isResult)
    {
        String testCase = "TestCase 16";
        boolean result = false;
        writeMessage(isMessage, "Starting " + testCase);
        try
        {
            result = TestCaseForUnsignedChar(isMessage, 'a');
        }
        catch (Exception e)
        {
            writeMessage(isMessage, "Exception: " + e.getMessage());
            result = false;
        }
        writeMessage(isMessage, "Done " + testCase);
        writeResult(isResult, testCase, result); 
        return result;
    }
    
    /**
     * Round-trips the text TestCase through DOMString; the helper's holder starts as TestCase1.
     */
    public boolean TestCase17(boolean isMessage, boolean isResult)
    {
        String testCase = "TestCase 17";
        boolean result = false;
        writeMessage(isMessage, "Starting " + testCase);
        try
        {
            result = TestCaseForString(isMessage, "TestCase");
        }
        catch (Exception e)
        {
            writeMessage(isMessage, "Exception: " + e.getMessage());
            result = false;
        }
        writeMessage(isMessage, "Done " + testCase);
        writeResult(isResult, testCase, result); 
        return result;
    }
   
    /**
     * Runs the Int64 round trip for each i from -10 through 9, twenty values, and ANDs the
     * outcomes so that one failure fails the whole case. result starts true here, unlike the
     * single-value cases, because it is an accumulator.
     */
    public boolean TestCase18(boolean isMessage, boolean isResult)
    {
        String testCase = "TestCase 18";
        boolean result = true;
        writeMessage(isMessage, "Starting " + testCase);
		for( int i=-10; i<10; i++ )
		{
            try
            {
            	// The helper call comes before && result, so it still runs after an earlier
            	// failure. With the operands swapped, short-circuiting would skip every later
            	// value once result turned false.
            	result = TestCaseForInt64(isMessage, i) && result;
            }
            catch (Exception e)
            {
                // An exception for one value sets the running result to false but does not stop
                // the loop, so the remaining values are still tried.
                writeMessage(isMessage, "Exception: " + e.getMessage());
                result = false;
            }
            // Done and the running verdict print on every iteration, so with isResult true,
            // TestCase 18 appears twenty times, each line showing the result so far.
            writeMessage(isMessage, "Done " + testCase);
            writeResult(isResult, testCase, result);
        }
        
        return result;
    }
    
    /**
     * Runs the Int32 round trip for the six values from Integer.MAX_VALUE-5 through
     * Integer.MAX_VALUE, accumulating the outcomes the same way TestCase18 does.
     */
    public boolean TestCase19(boolean isMessage, boolean isResult)
    {
        String testCase = "TestCase 19";
        boolean result = true;
        writeMessage(isMessage, "Starting " + testCase);
        // Runs up to Integer.MAX_VALUE; the loop ends when i overflows to a negative value
		for( int i=Integer.MAX_VALUE-5; i>0; i++ )
		{
            try
            {
            	// The call again precedes && result, so all six values are exercised even after a
            	// failure.
            	result = TestCaseForInt32(isMessage, i) && result;
            }
            catch (Exception e)
            {
                writeMessage(isMessage, "Exception: " + e.getMessage());
                result = false;
            }
            // As in TestCase18, progress and the running verdict print on each pass, six times in
            // all.
            writeMessage(isMessage, "Done " + testCase);
            writeResult(isResult, testCase, result);
        }
        
        return result;
    }

    /**
     * Round-trips the phrase To be or not to be as a UnicodeString through the typed streams
     * registered in main.
     */
    public boolean TestCase20(boolean isMessage, boolean isResult)
    {
        String testCase = "TestCase 20";
        boolean result = false;
        writeMessage(isMessage, "Starting " + testCase);
        try
        {
            result = TestCaseForUnicodeString(isMessage, "To be or not to be");
        }
        catch (Exception e)
        {
            writeMessage(isMessage, "Exception: " + e.getMessage());
            result = false;
        }
        writeMessage(isMessage, "Done " + testCase);
        writeResult(isResult, testCase, result); 
        return result;
    }
    /**
     * Same phrase as TestCase20, but through the SimpleString write and read pair.
     */
    public boolean TestCase21(boolean isMessage, boolean isResult)
    {
        String testCase = "TestCase 21";
        boolean result = false;
        writeMessage(isMessage, "Starting " + testCase);
        try
        {
            result = TestCaseForSimpleString(isMessage, "To be or not to be");
        }
        catch (Exception e)
        {
            writeMessage(isMessage, "Exception: " + e.getMessage());
            result = false;
        }
        writeMessage(isMessage, "Done " + testCase);
        writeResult(isResult, testCase, result); 
        return result;
    }
    /**
     * Round-trips the bytes of the phrase To be or not to be as a Binary through the typed
     * streams; this is the case main runs.
     */
    public boolean TestCase22(boolean isMessage, boolean isResult)
    {
        String testCase = "TestCase 22";
        boolean result = false;
        writeMessage(isMessage, "Starting " + testCase);
        try
        {
            // getBytes with no argument uses the platform default charset. The bytes are compared
            // only with themselves after the round trip, so the charset does not change the
            // verdict.
            result = TestCaseForBinary(isMessage, (new String("To be or not to be")).getBytes());
        }
        catch (Exception e)
        {
            writeMessage(isMessage, "Exception: " + e.getMessage());
            result = false;
        }
        writeMessage(isMessage, "Done " + testCase);
        writeResult(isResult, testCase, result); 
        return result;
    }
	

	/**
	 * Registers the stream classes for types 1127 and 1128, then runs only TestCase22, with both
	 * step messages and the result line printed. The other cases exist but are not invoked here.
	 */
	public static void main (String[] args)
	{
		DomIOTest test = new DomIOTest();
		try
		{
		    // Register the ISIS stream classes for types 1127 (input) and 1128 (output)
		    DOMStreamFactory.registerClass(1127, "vrts.ob.ci.compat30.io.ISISDOMInputStream");
			// Both registrations share one try, so if registering 1127 throws, this line is
			// skipped and the exception is silently dropped by the empty catch.
			DOMStreamFactory.registerClass(1128, "vrts.ob.ci.compat30.io.ISISDOMOutputStream");
	    }
		catch (Exception e)
		{
			
		}

	  	// Runs whether or not registration succeeded; an exception from the factory inside the
	  	// case is caught by TestCase22 and reported as Failed. The returned boolean is ignored, so
	  	// main finishes normally whatever the verdict.
	  	test.TestCase22(true, true);
	  	
    }
    
}

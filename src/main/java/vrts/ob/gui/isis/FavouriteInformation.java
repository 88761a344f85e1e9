/*
 * Holds one saved connection entry (host, user, password, store-password flag and reconnect flag)
 * and serializes it through Externalizable. The password is kept only in encrypted form: the
 * constructors encrypt it with the shared static DESEncryptor and widen each byte to a char. A
 * trailing '\001' marks a value that is already encrypted; getPassword appends it, so its result
 * can be passed back to a constructor without being encrypted twice. writeExternal and
 * readExternal must keep the same field order.
 */
package vrts.ob.gui.isis;

import java.io.Externalizable;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import vrts.ob.ci.utils.encryption.DESEncryptor;
import vrts.ob.ci.utils.encryption.des.DESKey;
import vrts.ob.gui.utils.Debug;

public class FavouriteInformation implements Externalizable
{

	static final long serialVersionUID = 2941370950434645151L;

	private String hostName;
    private String userName;
    private String password;
	private boolean storePass;
	private boolean reconnectAtLogon = true;

	static DESKey dk = new DESKey("Test");
	
	static DESEncryptor de = new DESEncryptor(1,dk);

	/**
	 * Externalizable needs this public no-argument constructor to rebuild the object before
	 * readExternal fills its fields.
	 */
	public FavouriteInformation()
	{
	}
	
	public FavouriteInformation(String hostName, String login, String password, boolean savePassword)
	{
		// A null password throws NullPointerException on the length check below.
		this.hostName = hostName;
		// a trailing '\001' marks a password that is already encrypted
		if(password.length() > 0 && password.charAt(password.length()-1) == '\001')
			this.password = password.substring(0,password.length() -1);
		else
		{
			// An empty password with savePassword false is stored as ""; in every other case the
			// string is encrypted, including an empty one when savePassword is true.
			if( password.length() != 0 || savePassword )
			{
				byte desKey[] = de.encrypt(password.getBytes());
				// getBytes uses the platform default charset, and each byte is cast to a char with
				// sign extension, so a byte of -1 becomes the char 0xFFFF.
				char c[] = new char[desKey.length];
				for(int i =0;i < desKey.length;i++)
					c[i] = (char)desKey[i];
				
				this.password = new String(c);
			}
			else
				this.password = "";
				
		}
		
		this.userName = login;
		this.storePass = savePassword;
		
	}
	
	public FavouriteInformation(String hostName, String login, String password, boolean savePassword,boolean reconnectAtLogon )
	{
		this.hostName = hostName;
		// a trailing '\001' marks a password that is already encrypted
		if(password.length() > 0 && password.charAt(password.length()-1) == '\001')
			this.password = password.substring(0,password.length() -1);
		else
		{
			if( password.length() != 0 || savePassword )
			{
				byte desKey[] = de.encrypt(password.getBytes());
				char c[] = new char[desKey.length];
				for(int i =0;i < desKey.length;i++)
					c[i] = (char)desKey[i];
				
				this.password = new String(c);
			}
			else
				this.password = "";
				
		}
		
		this.userName = login;
		this.storePass = savePassword;
		this.reconnectAtLogon = reconnectAtLogon;
	}
	

	/**
	 * Returns the userName.
	 * @return String
	 */
	public String getUserName()
	{
		return userName;
	}

	/**
	 * Returns the hostName.
	 * @return String
	 */
	public String getHostName()
	{
		return hostName;
	}

	/**
	 * Returns the encrypted password, marked with a trailing '\001'.
	 * @return String
	 */
	public String getPassword()
	{
		// For example, a stored value "abc" is returned as "abc\001", and a constructor given that
		// string strips the marker and keeps "abc" as it is.
		return password + '\001';
	}
	
	public boolean passwordStored()
	{
		return storePass;
	}
	
	public void setReconnectAtLogon(boolean reconnect)
	{
		reconnectAtLogon = reconnect;
	}
	
	public boolean isReconnectAtLogon()
	{
		return reconnectAtLogon;
	}
	
	/**
	 * Only host, user and the encrypted password are compared; a NullPointerException from a null
	 * field is caught and reported as not equal.
	 */
	public boolean equals(Object info)
	{
		if(info instanceof FavouriteInformation)
		{	
			try
			{
				FavouriteInformation fi = (FavouriteInformation)info;
				if(fi.hostName.equals(hostName) && fi.userName.equals(userName) && fi.password.equals(password))
					return true;
				else
					return false;
			}
			catch(Exception exp)
				{
					return false;
				}
		}
		else
			return false;
	}

	public void writeExternal(ObjectOutput stream)
	{
		try{
			stream.writeObject(hostName);
			stream.writeObject(userName);
			// When the password is not to be stored, the field itself is replaced by the
			// encryption of the empty string, so later getPassword and equals calls on this object
			// see that value too.
			if(!storePass)
			{
				password = "";
				byte desKey[] = de.encrypt(password.getBytes());
				char c[] = new char[desKey.length];
				for(int i =0;i < desKey.length;i++)
					c[i] = (char)desKey[i];
				
				password = new String(c);
			}
		
			stream.writeObject(password);
			stream.writeBoolean(storePass);
		
			
			stream.writeBoolean(reconnectAtLogon);
		} catch(Exception exp){
			Debug.write(exp);}
	}

	public void readExternal(ObjectInput stream)
	{
		try{
			hostName = (String) stream.readObject();
			userName = (String) stream.readObject();		
			// Accepts either a String or a byte array for the password, widening each byte to a
			// char the same way the constructors do.
			Object pass = stream.readObject();
			if(pass instanceof byte[])
			{
				byte c[] = (byte[]) pass;
				char c1[] = new char[c.length];
				for(int i =0;i<c.length;i++)
					c1[i] = (char)c[i];	
				password = new String(c1);
				
			}
			else
			{
				password = (String)pass;		
			}
			storePass = stream.readBoolean();	
			reconnectAtLogon = stream.readBoolean();
		} catch (Exception exp)
		{
			Debug.write(exp);
		}
		
	}
}

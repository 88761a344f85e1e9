package vrts.ob.gui.isis;

import java.io.Externalizable;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import vrts.ob.ci.utils.encryption.DESEncryptor;
import vrts.ob.ci.utils.encryption.des.DESKey;
import vrts.ob.gui.utils.Debug;

/**
 * One entry of the connection history: host, user and the DES-encrypted password. Kept in
 * history.preference by ConnectionHistory. Same password form as FavouriteInformation.
 */
public class HistoryInformation implements Externalizable
{
	/**
	 * Changing this makes existing history files unreadable.
	 */
	static final long serialVersionUID = 1L;

	private String hostName;
	private String userName;
	private String password;
	private boolean storePass;

	/**
	 * One key shared by all instances. Stored passwords can be read back only with this same key.
	 */
	static DESKey dk = new DESKey("Test");

	static DESEncryptor de = new DESEncryptor(1, dk);

	public HistoryInformation()
	{
	}

	public HistoryInformation(String hostName, String login, String password, boolean savePassword)
	{
		this.hostName = hostName;
		// null is treated as an empty password, which is then encrypted.
		if (password == null)
			password = "";
		// a trailing '\001' marks a password that is already encrypted
		if (password.length() > 0 && password.charAt(password.length() - 1) == '\001')
			this.password = password.substring(0, password.length() - 1);
		else
			this.password = encrypt(password);
		this.userName = login;
		this.storePass = savePassword;
	}

	private static String encrypt(String plain)
	{
		byte desKey[] = de.encrypt(plain.getBytes());
		char c[] = new char[desKey.length];
		for (int i = 0; i < desKey.length; i++)
			c[i] = (char) desKey[i];
		return new String(c);
	}

	public String getHostName()
	{
		return hostName;
	}

	public String getUserName()
	{
		return userName;
	}

	/**
	 * Returns the encrypted password, marked with a trailing '\001'.
	 */
	public String getPassword()
	{
		// The marker lets the result go back into the constructor without being encrypted a second
		// time.
		return password + '\001';
	}

	public boolean passwordStored()
	{
		return storePass;
	}

	public void writeExternal(ObjectOutput stream)
	{
		try {
			stream.writeObject(hostName);
			stream.writeObject(userName);
			// a password that is not to be remembered is never written
			stream.writeObject(storePass ? password : encrypt(""));
			stream.writeBoolean(storePass);
		} catch (Exception exp) {
			Debug.write(exp);
		}
	}

	public void readExternal(ObjectInput stream)
	{
		// Fields are read in the order writeExternal writes them. On an error, the remaining
		// fields keep their earlier values.
		try {
			hostName = (String) stream.readObject();
			userName = (String) stream.readObject();
			password = (String) stream.readObject();
			storePass = stream.readBoolean();
		} catch (Exception exp) {
			Debug.write(exp);
		}
	}
}

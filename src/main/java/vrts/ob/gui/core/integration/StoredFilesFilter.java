package vrts.ob.gui.core.integration;

import java.io.File;
import java.io.FileFilter;

/**
*
* This file is an implementation of the java.io.FileFilter interface and is used to
* filter out files in a temp directory that we do not want.
**/

class StoredFilesFilter implements FileFilter
{
	boolean	temp;

	public StoredFilesFilter(boolean	temp)
	{
		this.temp = temp;
	}
	public boolean accept(File pathName)
	{
		// backup files ending in "~" are always accepted
		if (pathName.toString().endsWith("~"))
			return true;
		if (this.temp)
		{
			if (pathName.toString().endsWith(".temp.jar"))
				return true;
			if (pathName.toString().endsWith(".temp.txt"))
				return true;
			return false;
		}
		String	name = pathName.toString();
		// In non-temp mode every .jar and .txt file passes, including ones named ".temp.jar" or
		// ".temp.txt".
		if (name.endsWith(".jar"))
			return true;
		if (name.endsWith(".txt"))
			return true;
		return false;
	}
}

/*
 * Records a search hit with public counts and an id interned in a table shared by all instances.
 * Each distinct id text is stored once, and a hit keeps only its index into that table. setId must
 * run before getId, because the index starts at -1.
 */
package vrts.help.viewer;

import java.util.Vector;

/**
 * Search keyword hit class for the search engine
 */
public class KeyWordHit
{
	private static class MyVector extends Vector {
		
		public MyVector() {
			super(100,100);
		};

		/**
		 * Compares arrays by content, not by reference, checking from the last character down; a
		 * null argument returns 0, not -1.
		 */
		public synchronized int indexOf(char [] obj) {
			if (obj == null) {
				return 0;
			};
		
			char[] oldObj = null;
			
			for(int i = 0 ; i < elementCount ; i++) {
				oldObj = (char[]) elementData[i];
				int objLen = obj.length;
				int oldObjLen = oldObj.length;

				if(objLen != oldObjLen){
					continue;
				}
				boolean objEqual = true;
				for ( int j = objLen; j-- != 0;) {
					if ( obj[j] != oldObj[j] ) {
						objEqual = false;
						break;
					};
				};
				if ( objEqual ){
					return i;
				};
			};
			return -1;
		};
	};

    private static MyVector m_idMap = null;

	private int m_id;
	
	public int m_count;
	public int m_newCount;

	public KeyWordHit()
	{
		if(m_idMap == null) {
			m_idMap = new MyVector();
		};

		m_id = -1; // undefined
	}

	public int getCount() 
	{
		return m_count;
	}

	public void setId(char [] id) 
	{
		int idx = -1;

		idx = m_idMap.indexOf(id);
		if(idx != -1) {
			m_id = idx;
		} else {
			m_idMap.add(id);
			m_id = m_idMap.size() - 1;
		}
	}

	public String getId() 
	{
		return new String((char[])m_idMap.elementAt(m_id));
	}
}

/*
 * Decides whether disable and enable apply to a selection of Controller objects; the vector must
 * hold at least one element. Both checks first require getDmp_enabled on the VmMisc object found
 * from the first controller. They return true only for a single selection: disable when that
 * controller is enabled, enable when it is not. A selection of several controllers yields false on
 * every path.
 */
package vrts.vxvm.util.validators;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.vxvm.util.objects2.Controller;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class ControllerOpValidator
{
	public static boolean canDisable(Vector v)
	{
		Controller cont= (Controller)v.elementAt(0);
		int  count = v.size();
		IData idata = cont.getIData();
		VmMisc misc = VmObjectFactory.getMiscObject(idata);
		if(!misc.getDmp_enabled())
		{
			return false;
		}
		else
		{
			if(count > 1)
			{
				for(int i=0;i < v.size();i++)
				{
					if(((Controller)v.elementAt(i)).getEnabled())
					{
						return false;
					}
				}
				return false;
			}
			else
			{
				if(cont.getEnabled())
					return true;
				return false;
			}
		}	
	}
	public static boolean canEnable(Vector v)
	{
		Controller cont= (Controller)v.elementAt(0);
		int  count = v.size();
		IData idata = cont.getIData();
		VmMisc misc = VmObjectFactory.getMiscObject(idata);
		if(!misc.getDmp_enabled())
		{
			return false;
		}
		else
		{
			if(count > 1)
			{
				for(int i=0;i < v.size();i++)
				{
					if(!((Controller)v.elementAt(i)).getEnabled())
					{
						return false;
					}
				}
				return false;
			}
			else
			{
				if(!cont.getEnabled())
					return true;
				return false;
			}
		}
	}
}

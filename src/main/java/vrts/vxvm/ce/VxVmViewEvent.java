/*
 * Listens for view events and passes each one to the table view held inside a ContentPanel. It
 * picks the call by testing that table view against a fixed chain of concrete view types. When a
 * panel is added, its table view builds its columns with makeColumnVector; when shown, the view
 * reloads with fillData and redraws with refresh; when removed, the view's own viewRemoved hook
 * runs. A shown GraphView is instead redrawn with drawViews. In each chain the first instanceof
 * test that matches wins and the later ones are skipped. The class keeps no state, so each
 * callback depends only on the event it receives.
 */
package vrts.vxvm.ce;

import vrts.ob.gui.core.IView;
import vrts.ob.gui.core.event.VIPViewAdapter;
import vrts.ob.gui.core.event.VIPViewEvent;
import vrts.vxfs.ce.gui.views.AllFSView;
import vrts.vxvm.ce.gui.views.AllCdromsView;
import vrts.vxvm.ce.gui.views.AllClusterNodesView;
import vrts.vxvm.ce.gui.views.AllControllersView;
import vrts.vxvm.ce.gui.views.AllDGsView;
import vrts.vxvm.ce.gui.views.AllDisksView;
import vrts.vxvm.ce.gui.views.AllEnclosuresView;
import vrts.vxvm.ce.gui.views.AllVolumesView;
import vrts.vxvm.ce.gui.views.CdromView;
import vrts.vxvm.ce.gui.views.ContentPanel;
import vrts.vxvm.ce.gui.views.ControllerView;
import vrts.vxvm.ce.gui.views.DCLVolumeView;
import vrts.vxvm.ce.gui.views.DMPView;
import vrts.vxvm.ce.gui.views.DiskView;
import vrts.vxvm.ce.gui.views.EnclosureView;
import vrts.vxvm.ce.gui.views.GraphView;
import vrts.vxvm.ce.gui.views.LogView;
import vrts.vxvm.ce.gui.views.MirrorView;
import vrts.vxvm.ce.gui.views.PathView;
import vrts.vxvm.ce.gui.views.SnapView;
import vrts.vxvm.ce.gui.views.SnapVolumeView;
import vrts.vxvm.ce.gui.views.SubDiskView;
import vrts.vxvm.ce.gui.views.VailDGView;
import vrts.vxvm.ce.gui.views.VailDiskView;
import vrts.vxvm.ce.gui.views.VmAlertView;
import vrts.vxvm.ce.gui.views.VolumeView;

/**
 * Holds no fields, so one instance can be registered for any number of views without the events of
 * one view affecting how another is handled.
 */
public class VxVmViewEvent extends VIPViewAdapter {

    /**
     * GraphView is tested before ContentPanel, so an event view that is a GraphView only gets
     * drawViews. For a ContentPanel, the table view goes through the chain below, and the first
     * matching type gets fillData and then refresh on the same object. For example, a table view
     * that is a VolumeView is reloaded and redrawn, and every later test is skipped. An event view
     * of any other type, or a table view that matches no listed type, produces no call at all.
     */
    public void viewShown(VIPViewEvent vipviewevent) {
        // drawViews is the only call made for a graph view; it gets no fillData or refresh.
        if(vipviewevent.getView() instanceof GraphView)
            ((GraphView)vipviewevent.getView()).drawViews();
        else
        //ViewShown
        if(vipviewevent.getView() instanceof ContentPanel) {
                // A null table view fails every instanceof test below and falls through without
                // any call. Each branch makes the same two calls in the same order, fillData then
                // refresh. A view type added to this chain needs both calls. If it is placed after
                // a listed supertype it extends, the supertype's branch catches it first and its
                // own branch never runs.
                IView lview = ((ContentPanel)vipviewevent.getView()).getTableView();

                //DGView
                if(lview instanceof AllDGsView) {
                    ((AllDGsView)lview).fillData();
                    ((AllDGsView)lview).refresh();
                     } else
                //DiskView
                if(lview instanceof DiskView) {
                    ((DiskView)lview).fillData();
                    ((DiskView)lview).refresh();
                }
                else
                //VolumeView
                if(lview instanceof VolumeView) {
                    ((VolumeView)lview).fillData();
                    ((VolumeView)lview).refresh();
                }
                else
                //Cdrom
                if(lview instanceof CdromView) {
                    ((CdromView)lview).fillData();
                    ((CdromView)lview).refresh();
                }
                else
                //LogView
                if(lview instanceof LogView) {
                    ((LogView)lview).fillData();
                    ((LogView)lview).refresh();
                }
                else
                //MirrorView
                if(lview instanceof MirrorView) {
                    ((MirrorView)lview).fillData();
                    ((MirrorView)lview).refresh();
                }
                else
                //SnapView
                if(lview instanceof SnapView) {
                    ((SnapView)lview).fillData();
                    ((SnapView)lview).refresh();
                }
                else
                //SubdiskView
                if(lview instanceof SubDiskView) {
                    ((SubDiskView)lview).fillData();
                    ((SubDiskView)lview).refresh();
                }
                else
                //DMPView
                if(lview instanceof DMPView) {
                    ((DMPView)lview).fillData();
		    ((DMPView)lview).refresh();
                }
                else
                if(lview instanceof VailDGView) {
                    ((VailDGView)lview).fillData();
		    ((VailDGView)lview).refresh();
                }
                else
                //VailDiskView
                if(lview instanceof VailDiskView) {
                    ((VailDiskView)lview).fillData();
		    ((VailDiskView)lview).refresh();
                }
                else
                //AllVolumesView
                if(lview instanceof AllVolumesView) {
                    ((AllVolumesView)lview).fillData();
		    ((AllVolumesView)lview).refresh();
                }
                else
                //AllDiskView
                if(lview instanceof AllDisksView) {
                    ((AllDisksView)lview).fillData();
		    ((AllDisksView)lview).refresh();
                }
                else
                //AllCdromView
                if(lview instanceof AllCdromsView) {
                    ((AllCdromsView)lview).fillData();
		    ((AllCdromsView)lview).refresh();
                }
                else
                //ControllerView
                if(lview instanceof ControllerView) {
                    ((ControllerView)lview).fillData();
		    ((ControllerView)lview).refresh();
                }
                else
                //PathView
                if(lview instanceof PathView) {
                    ((PathView)lview).fillData();
		    ((PathView)lview).refresh();
                }
                else
                //EnclosureView
                if(lview instanceof EnclosureView) {
                    ((EnclosureView)lview).fillData();
		    ((EnclosureView)lview).refresh();
                }
                else
                //AllControllersView
                if(lview instanceof AllControllersView) {
                    ((AllControllersView)lview).fillData();
		    ((AllControllersView)lview).refresh();
                }
                else               
                //AllClusterNodesView
                if(lview instanceof AllClusterNodesView) {
                    ((AllClusterNodesView)lview).fillData();
		    ((AllClusterNodesView)lview).refresh();
                }
                else
                //AllEnclosuresView
                if(lview instanceof AllEnclosuresView) {
                    ((AllEnclosuresView)lview).fillData();
		    ((AllEnclosuresView)lview).refresh();
                }
                //SnapVolumeView
                else
                if(lview instanceof SnapVolumeView) {
                    ((SnapVolumeView)lview).fillData();
		    ((SnapVolumeView)lview).refresh();
                }
                //DCLVolumeView
                else
                if(lview instanceof DCLVolumeView) {
                    ((DCLVolumeView)lview).fillData();
		    ((DCLVolumeView)lview).refresh();
		}
		else
		if(lview instanceof VmAlertView) {
		    ((VmAlertView)lview).fillData();
		    ((VmAlertView)lview).refresh();
		}
		else
		if(lview instanceof AllFSView) {
         	    ((AllFSView)lview).fillData();
         	    ((AllFSView)lview).refresh();
		}
        }
   }

    /**
     * Ignores the event entirely: nothing is reloaded, cleared or redrawn when this callback is
     * invoked.
     */
    public void viewHiddent(VIPViewEvent vipviewevent) {
    }

    /**
     * Builds the column set of the table view inside an added ContentPanel by calling
     * makeColumnVector, using the same first-match chain as viewShown. This chain covers fewer
     * types. DMPView, VailDGView, VailDiskView, DCLVolumeView and VmAlertView are tested in
     * viewShown but not here, so they get no makeColumnVector call from this listener. A
     * GraphView, or any view that is not a ContentPanel, is ignored here.
     */
    public void viewAdded(VIPViewEvent vipviewevent) {
        //ViewAdded
        if(vipviewevent.getView() instanceof ContentPanel) {
                // The order of tests differs from viewShown, with SnapVolumeView right after
                // SnapView; the order only matters if one listed type extends another. A null or
                // unlisted table view gets no call, so its columns are left as they were.
                IView lview = ((ContentPanel)vipviewevent.getView()).getTableView();

                //DGView
                if(lview instanceof AllDGsView) {
                    ((AllDGsView)lview).makeColumnVector();
                     } else
                //DiskView
                if(lview instanceof DiskView) {
                    ((DiskView)lview).makeColumnVector();
                }
                else
                //VolumeView
                if(lview instanceof VolumeView) {
                    ((VolumeView)lview).makeColumnVector();
                }
                else
                //Cdrom
                if(lview instanceof CdromView) {
                    ((CdromView)lview).makeColumnVector();
                }
                else
                //LogView
                if(lview instanceof LogView) {
                    ((LogView)lview).makeColumnVector();
                }
                else
                //MirrorView
                if(lview instanceof MirrorView) {
                    ((MirrorView)lview).makeColumnVector();
                }
                else
                //SnapView
                if(lview instanceof SnapView) {
                    ((SnapView)lview).makeColumnVector();
                }
                else
                //SnapVolume
                if(lview instanceof SnapVolumeView) {
                    ((SnapVolumeView)lview).makeColumnVector();
                }
                else
                //SubdiskView
                if(lview instanceof SubDiskView) {
                    ((SubDiskView)lview).makeColumnVector();
                }
                else
                //AllVolumesView
                if(lview instanceof AllVolumesView) {
                    ((AllVolumesView)lview).makeColumnVector();
		}
                else
                //AllDiskView
                if(lview instanceof AllDisksView) {
                    ((AllDisksView)lview).makeColumnVector();
		}
                else
                //AllCdromView
                if(lview instanceof AllCdromsView) {
                    ((AllCdromsView)lview).makeColumnVector();
		}
                else
                //AllControllersView
                if(lview instanceof AllControllersView) {
                    ((AllControllersView)lview).makeColumnVector();
                }
                else               
                //AllClusterNodesView
                if(lview instanceof AllClusterNodesView) {
                    ((AllClusterNodesView)lview).makeColumnVector();
                }
                else
                //AllEnclosuresView
                if(lview instanceof AllEnclosuresView) {
                    ((AllEnclosuresView)lview).makeColumnVector();
                }
                else
                //ControllerView
                if(lview instanceof ControllerView) {
                    ((ControllerView)lview).makeColumnVector();
                }
                else
                //PathView
                if(lview instanceof PathView) {
                    ((PathView)lview).makeColumnVector();
                }
                else
                //EnclosureView
                if(lview instanceof EnclosureView) {
                    ((EnclosureView)lview).makeColumnVector();
		} 
		else
		if(lview instanceof AllFSView) {
	         	((AllFSView)lview).makeColumnVector();
		}
        }
   }

    /**
     * Passes the removal of a ContentPanel on to its table view through the same kind of
     * first-match chain. Like viewAdded, it does not test DMPView, VailDGView, VailDiskView,
     * DCLVolumeView or VmAlertView, so those table views get no call when their panel is removed.
     * Views that are not ContentPanels, GraphView included, are ignored.
     */
    public void viewRemoved(VIPViewEvent vipviewevent) {
        //ViewRemoved
        if(vipviewevent.getView() instanceof ContentPanel) {
                // A null table view passes none of the tests, including the separate AllFSView
                // test at the end, so removing such a panel makes no call at all.
                IView lview = ((ContentPanel)vipviewevent.getView()).getTableView();

                //DGView
                if(lview instanceof AllDGsView) {
                    ((AllDGsView)lview).viewRemoved();
                     } else
                //DiskView
                if(lview instanceof DiskView) {
                    ((DiskView)lview).viewRemoved();
                }
                else
                //VolumeView
                if(lview instanceof VolumeView) {
                    ((VolumeView)lview).viewRemoved();
                }
                else
                //Cdrom
                if(lview instanceof CdromView) {
                    ((CdromView)lview).viewRemoved();
                }
                else
                //LogView
                if(lview instanceof LogView) {
                    ((LogView)lview).viewRemoved();
                }
                else
                //MirrorView
                if(lview instanceof MirrorView) {
                    ((MirrorView)lview).viewRemoved();
                }
                else
                //SnapView
                if(lview instanceof SnapView) {
                    ((SnapView)lview).makeColumnVector();
                }
                else
                //SnapVolume
                if(lview instanceof SnapVolumeView) {
                    ((SnapVolumeView)lview).makeColumnVector();
                }
                else
                //SubdiskView
                if(lview instanceof SubDiskView) {
                    ((SubDiskView)lview).viewRemoved();
                }
                else
                //AllVolumesView
                if(lview instanceof AllVolumesView) {
                    ((AllVolumesView)lview).viewRemoved();
		}
                else
                //AllDiskView
                if(lview instanceof AllDisksView) {
                    ((AllDisksView)lview).viewRemoved();
		}
                else
                //AllCdromView
                if(lview instanceof AllCdromsView) {
                    ((AllCdromsView)lview).viewRemoved();
		}
                else
                //AllControllersView
                if(lview instanceof AllControllersView) {
                    ((AllControllersView)lview).viewRemoved();
		}
                else
                //AllClusterNodesView
                if(lview instanceof AllClusterNodesView) {
                    ((AllClusterNodesView)lview).viewRemoved();
		}
                else
                //AllEnclosuresView
                if(lview instanceof AllEnclosuresView) {
                    ((AllEnclosuresView)lview).viewRemoved();
		}
                else
                //ControllerView
                if(lview instanceof ControllerView) {
                    ((ControllerView)lview).viewRemoved();
                }
                else
                //PathView
                if(lview instanceof PathView) {
                    ((PathView)lview).viewRemoved();
                }
                else
                //EnclosureView
                if(lview instanceof EnclosureView) {
                    ((EnclosureView)lview).viewRemoved();
		}
		// This test is not joined to the else-if chain above, so it runs after whichever branch
		// was taken. An AllFSView reaches it whether or not an earlier test matched, and it gets
		// viewRemoved here.
		if(lview instanceof AllFSView)
			((AllFSView)lview).viewRemoved();
        }
   }
}

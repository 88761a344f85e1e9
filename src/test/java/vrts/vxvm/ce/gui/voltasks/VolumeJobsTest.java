/*
 * Runs volume, plex and subdisk jobs through the console's actions, dialogs and menus against the
 * host that one StandInConsole serves, then polls the host's objects until the change shows. The
 * console is opened once for the class, and the tests share the host's objects. Several tests
 * therefore undo their change, renaming, shrinking, joining or stopping back, so that names, sizes
 * and states others look up still hold. Short helpers wrap the lookup of host objects by type and
 * name (volume, datadg, plex) and the polling (until, untilGone, untilPlex, untilNoPlex). The
 * VxVmCommon preference wizardMode chooses whether DGCreateVolAction opens VmCreateVolumeDialog or
 * CreateVolumeWizard.
 */
package vrts.vxvm.ce.gui.voltasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static vrts.ob.gui.isis.StandInConsole.answer;
import static vrts.ob.gui.isis.StandInConsole.close;
import static vrts.ob.gui.isis.StandInConsole.confirm;
import static vrts.ob.gui.isis.StandInConsole.field;
import static vrts.ob.gui.isis.StandInConsole.find;
import static vrts.ob.gui.isis.StandInConsole.message;
import static vrts.ob.gui.isis.StandInConsole.messageShowing;
import static vrts.ob.gui.isis.StandInConsole.onEdt;
import static vrts.ob.gui.isis.StandInConsole.perform;
import static vrts.ob.gui.isis.StandInConsole.press;
import static vrts.ob.gui.isis.StandInConsole.size;
import static vrts.ob.gui.isis.StandInConsole.type;
import static vrts.ob.gui.isis.StandInConsole.waitFor;
import static vrts.vxvm.ce.gui.dgtasks.DiskGroupJobsTest.r;

import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.JDialog;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import vrts.ob.gui.isis.StandInConsole;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.wizards.CreateVolumeWizard;
import vrts.onegui.vm.widgets.VDecIntTextCombo;
import vrts.vxvm.ce.gui.actions.BackupAction;
import vrts.vxvm.ce.gui.actions.DGCreateVolAction;
import vrts.vxvm.ce.gui.actions.PlexRemoveAction;
import vrts.vxvm.ce.gui.actions.PlexRemoveLogAction;
import vrts.vxvm.ce.gui.actions.PlexRemoveMirrorAction;
import vrts.vxvm.ce.gui.actions.VolAddFMRAction;
import vrts.vxvm.ce.gui.actions.VolAddLogAction;
import vrts.vxvm.ce.gui.actions.VolAddMirrorAction;
import vrts.vxvm.ce.gui.actions.VolChangeLayoutAction;
import vrts.vxvm.ce.gui.actions.VolPrepareRestoreAction;
import vrts.vxvm.ce.gui.actions.VolRemoveFMRAction;
import vrts.vxvm.ce.gui.actions.VolRemoveLogAction;
import vrts.vxvm.ce.gui.actions.VolRemoveMirrorAction;
import vrts.vxvm.ce.gui.actions.VolSnapAbortAction;
import vrts.vxvm.ce.gui.actions.VolSnapBackAction;
import vrts.vxvm.ce.gui.actions.VolSnapClearAction;
import vrts.vxvm.ce.gui.actions.VolSnapShotAction;
import vrts.vxvm.ce.gui.actions.VolSnapStartAction;
import vrts.vxvm.ce.gui.menus.PlexMenuFactory;
import vrts.vxvm.ce.gui.menus.SubdiskMenuFactory;
import vrts.vxvm.ce.gui.menus.VolumeMenuFactory;
import vrts.vxvm.ce.gui.actions.VolDeleteAction;
import vrts.vxvm.ce.gui.actions.VolRecoverAction;
import vrts.vxvm.ce.gui.actions.VolRenameAction;
import vrts.vxvm.ce.gui.actions.VolResizeAction;
import vrts.vxvm.ce.gui.actions.VolStopAction;
import vrts.vxvm.ce.gui.actions.VolumeUsageAction;
import vrts.vxvm.ce.gui.actions.SubDiskSplitAction;
import vrts.vxvm.ce.gui.actions.SubDiskMoveAction;
import vrts.vxvm.ce.gui.actions.SubDiskJoinAction;
import vrts.vxvm.ce.gui.actions.PlexAttachMirrorAction;
import vrts.vxvm.ce.gui.actions.PlexDetachMirrorAction;
import vrts.vxvm.ce.gui.actions.PlexDissocMirrorAction;
import vrts.vxvm.ce.gui.plextasks.VmAttachPlexDialog;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.ce.gui.sdtasks.VmJoinSubdiskDialog;
import vrts.vxvm.ce.gui.sdtasks.VmMoveSubdiskDialog;
import vrts.vxvm.ce.gui.sdtasks.VmSplitSubdiskDialog;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupVolcreate;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSetrdpol;
import vrts.vxvm.ce.gui.widgets.ImageList;

/**
 * The volume jobs, each through its action and dialog as the menu joins them, against the
 * stand-in host; the host applies the operation and pushes the change back.
 */
public class VolumeJobsTest {

    /**
     * Static so that the class-level setup and teardown can reach it; every test talks to this one
     * host.
     */
    static StandInConsole h;

    @BeforeClass
    public static void connect() throws Exception {
        // Built before any test runs, so a test may see objects that an earlier test changed.
        h = new StandInConsole();
    }

    @AfterClass
    public static void stop() throws Exception {
        // The null check covers a constructor that failed in connect.
        if (h != null)
            h.close();
    }

    VmVolume volume(String name) throws Exception {
        // Looks the volume up by its current name on each call, so after a rename only the new
        // name finds it.
        return new VmVolume(h.object("vrts_vxvm_volume", name));
    }

    VmDiskGroup datadg() throws Exception {
        return new VmDiskGroup(h.object("vrts_vxvm_diskgroup", "datadg"));
    }

    /** Waits until the volume's property shows this value. */
    void until(String vol, String key, String value) throws Exception {
        // Compares the property as a string, so sizes are given as the host reports them, for
        // example "3145728" for 1536 MB.
        h.untilValue("vrts_vxvm_volume", vol, key, value);
    }

    void untilGone(final String vol) throws Exception {
        // Polls the host until no volume has this name.
        StandInConsole.until(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return h.find("vrts_vxvm_volume", vol) == null;
            }
        });
    }

    void rename(String from, String to) throws Exception {
        // The action opens the rename dialog; the new name is typed into the field under the
        // dialog's new-name label.
        perform(new VolRenameAction(volume(from)));
        JDialog d = waitFor(VmRenameVolumeDialog.class);
        type(d, r("VmRenameVolumeDialog_NEWNAME"), to);
        press(d, "OK");
        // Waits on the new name because the host only knows the volume under that name once it has
        // pushed the change back.
        until(to, "Name", to);
    }

    @Test
    public void renameVolume() throws Exception {
        // Renamed and then renamed back, so vol02 stays under its name for the other tests.
        rename("vol02", "archive");
        assertNull(h.find("vrts_vxvm_volume", "vol02"));
        rename("archive", "vol02");
    }

    @Test
    public void renameRefusesAnEmptyName() throws Exception {
        perform(new VolRenameAction(volume("vol02")));
        JDialog d = waitFor(VmRenameVolumeDialog.class);
        // Two spaces count as an empty name for the dialog's check.
        type(d, r("VmRenameVolumeDialog_NEWNAME"), "  ");
        press(d, "OK");
        // the dialog's own check answers; the dialog stays open and the volume keeps its name
        message();
        assertTrue(d.isShowing());
        close(d);
        // The lookup by the old name still works, which shows the host renamed nothing.
        assertEquals("vol02", volume("vol02").getName());
    }

    /** Opens the volume's Resize dialog with this new size entered in the unit. */
    JDialog resizeDialog(String vol, String newSize, int unit) throws Exception {
        // An empty newSize leaves the field blank, which the maximum-size and refusal tests use.
        perform(new VolResizeAction(volume(vol)));
        JDialog d = waitFor(VmResizeVolumeDialog.class);
        size(d, r("ResizeVolume_NEWSIZE"), newSize, unit);
        return d;
    }

    void resize(String vol, String mb) throws Exception {
        press(resizeDialog(vol, mb, VDecIntTextCombo.MB), "OK");
        // The host reports size in units of 2048 per MB: 1536 MB waits for 3145728 and 1024 MB for
        // 2097152.
        until(vol, "size", Long.toString(Long.parseLong(mb) * 2048));
    }

    @Test
    public void resizeVolumeGrowsAndShrinks() throws Exception {
        resize("vol02", "1536");
        // Shrinking back to 1024 MB restores the 2097152 that volumeDialogsRefuseMissingInput
        // expects for vol02.
        resize("vol02", "1024");
    }

    /** Maximum size fills in the volume (1 GB) and the free space of its disk group's disks (7 GB), and OK grows it so. */
    @Test
    public void resizeVolumeToItsMaximumSize() throws Exception {
        JDialog d = resizeDialog("relovol", "", VDecIntTextCombo.GB);
        press(d, r("MAXSIZE_ID"));
        // The field shows 8 in the GB unit picked above: 1 GB already held plus 7 GB free.
        assertEquals("8", field(d, r("ResizeVolume_NEWSIZE")).getText());
        press(d, "OK");
        // 8 GB is 8 × 1024 × 2048 = 16777216 in the host's size units.
        until("relovol", "size", "16777216");
    }

    @Test
    public void startAndStopVolume() throws Exception {
        // vol02 is stopped (4): recover starts it (2), stop stops it again
        perform(new VolRecoverAction(volume("vol02")));
        // Each action asks a question before it runs; confirm answers it so the job goes to the
        // host.
        confirm();
        until("vol02", "vxvmstate", "2");
        perform(new VolStopAction(volume("vol02")));
        confirm();
        until("vol02", "vxvmstate", "4");
    }

    @Test
    public void stopGoesOnPastAVolumeTheHostRefuses() throws Exception {
        // vol01 holds the mounted fs01: the host refuses it and its error is shown once; vol02 still stops
        perform(new VolRecoverAction(volume("vol02")));
        // vol02 is started first, so the stop below has a running volume that the host accepts.
        confirm();
        until("vol02", "vxvmstate", "2");
        Vector both = new Vector();
        both.add(volume("vol01"));
        both.add(volume("vol02"));
        perform(new VolStopAction(both));
        confirm();
        // Two answers are given before the job for the two volumes goes on.
        confirm();
        until("vol02", "vxvmstate", "4");
        assertTrue(message().contains("mounted file system"));
        // After the one refusal is read, no further message is showing.
        assertFalse(messageShowing());
    }

    /** No to the first of two volumes, then Yes to All: only the second is started. */
    @Test
    public void recoverSkipsAVolumeAnsweredNoBeforeYesToAll() throws Exception {
        // relovol is stopped first, so that recover has two stopped volumes to ask about.
        perform(new VolStopAction(volume("relovol")));
        confirm();
        until("relovol", "vxvmstate", "4");
        Vector v = new Vector();
        v.add(volume("relovol"));
        v.add(volume("vol02"));
        perform(new VolRecoverAction(v));
        answer("No");
        // Yes to All answers for vol02 as well, and no third question is asked.
        answer("Yes to All");
        until("vol02", "vxvmstate", "2");
        // relovol is read at once, with no polling, since No means no job was sent for it.
        assertEquals("4", h.value("vrts_vxvm_volume", "relovol", "vxvmstate"));
        // Restores both volumes: vol02 stopped as it began, relovol started again.
        perform(new VolStopAction(volume("vol02")));
        confirm();
        until("vol02", "vxvmstate", "4");
        perform(new VolRecoverAction(volume("relovol")));
        confirm();
        until("relovol", "vxvmstate", "2");
    }

    /**
     * The host holds no layout licence (no lic_* flags), so the layout chooser offers no layout:
     * the dialog sends none and the host refuses, the gate stays.
     */
    @Test
    public void createVolumeByTheDialogIsGatedByTheLayoutLicence() throws Exception {
        // With the preference false, DGCreateVolAction opens VmCreateVolumeDialog rather than the
        // wizard.
        VxVmCommon.vup.put("wizardMode", Boolean.FALSE);
        perform(new DGCreateVolAction(datadg()));
        JDialog d = waitFor(VmCreateVolumeDialog.class);
        type(d, r("VOLUME_NAME_ID"), "logs");
        size(d, r("SIZE_ID"), "512", VDecIntTextCombo.MB);
        press(d, "OK");
        assertTrue(message().contains("not licensed"));
        close(d);
        // The refusal left no volume named logs on the host.
        assertNull(h.find("vrts_vxvm_volume", "logs"));
    }

    /** The wizard's own check stops at the layout page: no licensed layout is offered. */
    @Test
    public void createVolumeByTheWizardIsGatedByTheLayoutLicence() throws Exception {
        VxVmCommon.vup.put("wizardMode", Boolean.TRUE);
        try {
            perform(new DGCreateVolAction(datadg()));
            final Wizard w = waitFor(CreateVolumeWizard.class);
            // the welcome page, then the volume's attributes
            press(w, w.getControlBar().getNextButton().getText());
            // A fixed pause lets the attributes page replace the welcome page before typing into
            // it.
            Thread.sleep(500);
            type(w, r("VOLUME_NAME_ID"), "wizvol");
            size(w, r("SIZE_ID"), "256", VDecIntTextCombo.MB);
            press(w, w.getControlBar().getNextButton().getText());
            // The second Next runs the wizard's page check, whose message is the resource text
            // under the mirror-error key.
            assertTrue(message().contains(r("CreateVolumeWizard_INVALID_MIRROR_ERROR")));
            close(w);
            assertNull(h.find("vrts_vxvm_volume", "wizvol"));
        } finally {
            // The finally puts the dialog mode back even when an assertion fails.
            VxVmCommon.vup.put("wizardMode", Boolean.FALSE);
        }
    }

    @Test
    public void setReadPolicy() throws Exception {
        // Round robin sets vol02's round property to "true"; the layout-based option sets it back
        // to "false".
        readPolicy(r("VmVolumeUsageDialog_ROUND_ROBIN"));
        StandInConsole.until(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return "true".equals(h.value("vrts_vxvm_volume", "vol02", "round"));
            }
        });
        readPolicy(r("VmVolumeUsageDialog_LAYOUT_ID"));
        StandInConsole.until(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return "false".equals(h.value("vrts_vxvm_volume", "vol02", "round"));
            }
        });
    }

    @Test
    public void readPolicyDialogSelectsTheVolumesPreferredPlex() throws Exception {
        // mirvol's preferred plex is set to mirvol-01 directly by the operation, not through the
        // dialog.
        VmVolumeSetrdpol op = new VmVolumeSetrdpol(volume("mirvol"));
        op.setPrefer(true);
        op.setPlexid(new VmPlex(h.object("vrts_vxvm_plex", "mirvol-01")));
        op.doOperation();
        // the dialog is confirmed for mirlog with its second plex preferred
        Vector v = new Vector();
        v.add(volume("mirlog"));
        perform(new VolumeUsageAction(v));
        JDialog d = waitFor(VmVolumeUsageDialog.class);
        press(d, r("VmVolumeUsageDialog_PREFERRED"));
        final ImageList plexes = find(d, ImageList.class);
        onEdt(new Callable<Object>() {
            public Object call() {
                // The second plex in the dialog's list is chosen on the event thread, as the list
                // is a Swing component.
                plexes.setSelectedIndex(1);
                return null;
            }
        });
        press(d, "OK");
        // mirlog's preference takes effect when mirlog-02 reports preferred "true".
        h.untilValue("vrts_vxvm_plex", "mirlog-02", "preferred", "true");
        // The same vector now holds mirvol, so the dialog is reopened for it after mirlog's was
        // confirmed.
        v.set(0, volume("mirvol"));
        perform(new VolumeUsageAction(v));
        d = waitFor(VmVolumeUsageDialog.class);
        // The selection is read before the dialog closes, since it is what the dialog picked for
        // mirvol's own preference.
        Object selected = find(d, ImageList.class).getSelectedValue();
        close(d);
        // Both volumes are set back to the select policy before the assertion, so a failed check
        // still leaves them reset.
        for (String name : new String[] { "mirvol", "mirlog" }) {
            op = new VmVolumeSetrdpol(volume(name));
            op.setSelect(true);
            op.doOperation();
        }
        assertEquals("mirvol-01", ((VmPlex) selected).getName());
    }

    void readPolicy(String option) throws Exception {
        Vector v = new Vector();
        v.add(volume("vol02"));
        perform(new VolumeUsageAction(v));
        JDialog d = waitFor(VmVolumeUsageDialog.class);
        press(d, option);
        // A fixed pause after choosing the option, before OK.
        Thread.sleep(300);
        press(d, "OK");
    }

    @Test
    public void splitAndJoinSubdisks() throws Exception {
        perform(new SubDiskSplitAction(new VmSubdisk(h.object("vrts_vxvm_subdisk", "disk02-01"))));
        final JDialog d = waitFor(VmSplitSubdiskDialog.class);
        onEdt(new Callable<Object>() {
            public Object call() {
                // the new size: the editable size field
                VDecIntTextCombo c = find(d, VDecIntTextCombo.class, true);
                c.getCombobox().setSelectedIndex(VDecIntTextCombo.MB);
                c.getTextfield().setText("256");
                return null;
            }
        });
        press(d, "OK");
        StandInConsole.until(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // 256 MB × 2048 = 524288 stays in disk02-01, and the rest becomes disk02-02; both
                // must show before the poll ends.
                return "524288".equals(h.value("vrts_vxvm_subdisk", "disk02-01", "size"))
                        && h.find("vrts_vxvm_subdisk", "disk02-02") != null;
            }
        });
            // and joined again: the two adjacent pieces become disk02-01 as it was
        Vector both = new Vector();
        both.add(new VmSubdisk(h.object("vrts_vxvm_subdisk", "disk02-01")));
        both.add(new VmSubdisk(h.object("vrts_vxvm_subdisk", "disk02-02")));
        perform(new SubDiskJoinAction(both));
        // Both pieces are joined; 2097152 is the full 1024 MB again, and disk02-02 is gone.
        press(waitFor(VmJoinSubdiskDialog.class), "OK");
        StandInConsole.until(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return "2097152".equals(h.value("vrts_vxvm_subdisk", "disk02-01", "size"))
                        && h.find("vrts_vxvm_subdisk", "disk02-02") == null;
            }
        });
    }

    @Test
    public void moveSubdisk() throws Exception {
        // automatic placement: the host puts disk01-01 on the group's other disk
        perform(new SubDiskMoveAction(new VmSubdisk(h.object("vrts_vxvm_subdisk", "disk01-01"))));
        // OK with no disk chosen uses automatic placement.
        press(waitFor(VmMoveSubdiskDialog.class), "OK");
        StandInConsole.until(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // Done when disk01's unallocated space reads 8388608 and the subdisk's first disk
                // parent is disk02's id.
                return "8388608".equals(h.value("vrts_vxvm_disk", "disk01", "unallocated"))
                        && h.object("vrts_vxvm_disk", "disk02").getId().equals(
                                h.object("vrts_vxvm_subdisk", "disk01-01").getParents("vrts_vxvm_disk").get(0));
            }
        });
    }

    @Test
    public void createVolumeRefusesNoSize() throws Exception {
        VxVmCommon.vup.put("wizardMode", Boolean.FALSE);
        // Relies on the preference being false, so the plain dialog opens.
        perform(new DGCreateVolAction(datadg()));
        JDialog d = waitFor(VmCreateVolumeDialog.class);
        type(d, r("VOLUME_NAME_ID"), "nosize");
        size(d, r("SIZE_ID"), "", VDecIntTextCombo.MB);
        press(d, "OK");
        // A blank size in MB is refused with the text under the no-size key.
        assertTrue(message().contains(r("CreateVolumeWizard_NOSIZE_MESSAGE_ERROR")));
        close(d);
        // The refusal created no volume named nosize.
        assertNull(h.find("vrts_vxvm_volume", "nosize"));
    }

    @Test
    public void deleteVolume() throws Exception {
        // The volume is made by the operation directly, so the delete below removes no volume the
        // other tests use.
        VmDiskGroupVolcreate op = new VmDiskGroupVolcreate(datadg());
        op.setVolname("scratch");
        op.setSize("2048s");
        op.doOperation();
        // The size "2048s" reads back as "2048" in the host's size units.
        until("scratch", "size", "2048");
        perform(new VolDeleteAction(volume("scratch")));
        confirm();
        untilGone("scratch");
    }

    VmPlex plex(String name) throws Exception {
        return new VmPlex(h.object("vrts_vxvm_plex", name));
    }

    /** Waits until the plex's state and parent (a volume or disk group) show the change. */
    void untilPlex(final String plex, final String state, final String parentType, final String parent) throws Exception {
        // Polls until the plex shows the state and has exactly one parent of the given type, which
        // must be the named object.
        StandInConsole.until(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // A null or longer parent list does not throw; the poll simply goes on.
                java.util.List ps = h.object("vrts_vxvm_plex", plex).getParents(parentType);
                return state.equals(h.value("vrts_vxvm_plex", plex, "vxvmstate")) && ps != null && ps.size() == 1
                        && h.object(parentType, parent).getId().equals(ps.get(0));
            }
        });
    }

    @Test
    public void detachAndAttachMirrorPlex() throws Exception {
        perform(new PlexDetachMirrorAction(plex("mirvol-02")));
        confirm();
        // After a detach, mirvol-02 reports state 13 and is still a child of mirvol.
        untilPlex("mirvol-02", "13", "vrts_vxvm_volume", "mirvol");
        // still in its volume: attach asks only a confirmation
        perform(new PlexAttachMirrorAction(plex("mirvol-02")));
        confirm();
        // After the attach it reports state 0 under mirvol.
        untilPlex("mirvol-02", "0", "vrts_vxvm_volume", "mirvol");
    }

    @Test
    public void dissociateMirrorPlexThenAttachItByTheDialog() throws Exception {
        perform(new PlexDissocMirrorAction(plex("mirvol-02")));
        confirm();
        // Dissociated, the plex reports state 13 and its parent is disk group mirrordg, and mirvol
        // counts one mirror.
        untilPlex("mirvol-02", "13", "vrts_vxvm_diskgroup", "mirrordg");
        until("mirvol", "nummirrors", "1");
        // out of a volume: attach opens the dialog, which offers the group's volumes
        perform(new PlexAttachMirrorAction(plex("mirvol-02")));
        press(waitFor(VmAttachPlexDialog.class), "OK");
        untilPlex("mirvol-02", "0", "vrts_vxvm_volume", "mirvol");
        // Attached again by the dialog, it is back under mirvol with two mirrors.
        until("mirvol", "nummirrors", "2");
    }

    void untilNoPlex(final String plex) throws Exception {
        // Polls the host until no plex has this name.
        StandInConsole.until(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return h.find("vrts_vxvm_plex", plex) == null;
            }
        });
    }

    @Test
    public void removeMirrorPlex() throws Exception {
        perform(new PlexRemoveMirrorAction(plex("mirlog-03")));
        confirm();
        untilNoPlex("mirlog-03");
        // Read at once, with no polling: once the plex is gone, its subdisk must already be gone
        // too.
        assertNull(h.find("vrts_vxvm_subdisk", "mirrordg01-04"));
    }

    @Test
    public void removeLogPlex() throws Exception {
        perform(new PlexRemoveLogAction(plex("mirlog-05")));
        confirm();
        untilNoPlex("mirlog-05");
        // As for mirror removal, the log plex's subdisk mirrordg02-03 is gone by the time the plex
        // is.
        assertNull(h.find("vrts_vxvm_subdisk", "mirrordg02-03"));
    }

    /** Only a plex out of any volume is offered for removal: the dissociated mirlog-06. */
    @Test
    public void removeDissociatedPlex() throws Exception {
        perform(new PlexRemoveAction(plex("mirlog-06")));
        confirm();
        untilNoPlex("mirlog-06");
        // The subdisk of the removed plex is gone by the time the plex is.
        assertNull(h.find("vrts_vxvm_subdisk", "mirrordg02-04"));
    }

    /** The Logs tab is customized for the volume's own log plex, not for one shown before. */
    @Test
    public void logsTabOfAVolumeWithoutALogDropsTheEarlierLogPlex() throws Exception {
        // mirvol's log plex is listed, and the customization for it turns on multiple selection
        assertEquals("[mirvol-03] " + ListSelectionModel.MULTIPLE_INTERVAL_SELECTION, logsTab("mirvol"));
        // vol01 has no log plex: no rows, and no customization with mirvol's plex
        assertEquals("[] " + ListSelectionModel.SINGLE_SELECTION, logsTab("vol01"));
    }

    /** The volume selected in the tree, its Logs tab shown: the plexes listed and the selection mode. */
    String logsTab(String volume) throws Exception {
        // Selects the volume in the tree under the host's volumes folder, which makes the console
        // show its tabs.
        h.select("localhost", r("FOLDER_VOLUMES"), volume);
        final JTable t = onEdt(new Callable<JTable>() {
            public JTable call() {
                // Takes the first showing tabbed pane that has a Logs tab, selects that tab, and
                // returns the first table inside it.
                for (JTabbedPane tp : StandInConsole.findAll(h.frame.getContentPane(), JTabbedPane.class))
                    if (tp.isShowing() && tp.indexOfTab(r("Tab_LOGS")) >= 0) {
                        tp.setSelectedIndex(tp.indexOfTab(r("Tab_LOGS")));
                        return find((Container) tp.getSelectedComponent(), JTable.class);
                    }
                // Null when no showing pane has a Logs tab.
                return null;
            }
        });
        // the tab shown fills the view on the event thread, after this call
        return onEdt(new Callable<String>() {
            public String call() {
                List<Object> plexes = new ArrayList<Object>();
                for (int row = 0; row < t.getRowCount(); row++)
                    plexes.add(t.getValueAt(row, 0));
                // The row values and Swing's selection mode number, for example "[] 0" for
                // SINGLE_SELECTION.
                return plexes + " " + t.getSelectionModel().getSelectionMode();
            }
        });
    }

    /** Only a subdisk in no plex is offered for removal: faildg01-01; its disk and group take its space back. */
    @Test
    public void removeSubdiskInNoPlex() throws Exception {
        final javax.swing.JMenu m = new javax.swing.JMenu();
        final VmSubdisk sd = new VmSubdisk(h.object("vrts_vxvm_subdisk", "faildg01-01"));
        onEdt(new Callable<Object>() {
            public Object call() {
                // The subdisk menu is built on the event thread; its Remove item is then clicked
                // by its text.
                SubdiskMenuFactory.addMenuItems(m, sd);
                return null;
            }
        });
        StandInConsole.click(m, r("SD_REMOVE_ID"));
        confirm();
        StandInConsole.until(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return h.find("vrts_vxvm_subdisk", "faildg01-01") == null;
            }
        });
        // Read once the subdisk is gone, with no polling; faildg01 and faildg must already show
        // the space it held.
        assertEquals("8388608", h.value("vrts_vxvm_disk", "faildg01", "unallocated"));
        assertEquals("16777216", h.value("vrts_vxvm_diskgroup", "faildg", "freespace"));
    }

    @Test
    public void divideSubdisk() throws Exception {
        perform(new SubDiskSplitAction(new VmSubdisk(h.object("vrts_vxvm_subdisk", "disk02-01"))));
        final JDialog d = waitFor(VmSplitSubdiskDialog.class);
        // Switches the dialog from a new size to a number of parts.
        press(d, r("VmSplitSubdiskDialog_SD_DIVIDENUMBER"));
        onEdt(new Callable<Object>() {
            public Object call() {
                // The false flag picks the integer field for the number of parts.
                find(d, vrts.onegui.vm.widgets.VIntegerTextField.class, false).setText("4");
                return null;
            }
        });
        press(d, "OK");
        // 2097152 divided into 4 gives 524288 for each part, named -01 to -04.
        final String[] parts = { "disk02-01", "disk02-02", "disk02-03", "disk02-04" };
        StandInConsole.until(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // The poll ends only once all four parts exist and each has that size.
                for (String sd : parts)
                    if (h.find("vrts_vxvm_subdisk", sd) == null || !"524288".equals(h.value("vrts_vxvm_subdisk", sd, "size")))
                        return false;
                return true;
            }
        });
        // joined again as it was
        Vector all = new Vector();
        for (String sd : parts)
            all.add(new VmSubdisk(h.object("vrts_vxvm_subdisk", sd)));
        // All four parts are joined back into disk02-01 at 2097152, so the subdisk ends as the
        // test found it.
        perform(new SubDiskJoinAction(all));
        press(waitFor(VmJoinSubdiskDialog.class), "OK");
        StandInConsole.until(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return "2097152".equals(h.value("vrts_vxvm_subdisk", "disk02-01", "size"))
                        && h.find("vrts_vxvm_subdisk", "disk02-02") == null;
            }
        });
    }

    /** The host accepts it for the stopped volume; the action reports a refusal as a message. */
    @Test
    public void prepareVolumeForRestore() throws Exception {
        perform(new VolPrepareRestoreAction(volume("vol02")));
        // The prepare job also asks a confirmation before it runs.
        confirm();
        // No message is showing after the job was confirmed.
        assertFalse(messageShowing());
    }

    /** The actions in the menu, through its submenus. */
    static java.util.List<Class> actions(java.awt.Container menu) {
        java.util.List<Class> l = new java.util.ArrayList<Class>();
        // A JMenu keeps its items in its popup, so getMenuComponents is used; other containers
        // such as a JPopupMenu give their items through getComponents.
        java.awt.Component[] cs = menu instanceof javax.swing.JMenu ? ((javax.swing.JMenu) menu).getMenuComponents() : menu.getComponents();
        for (java.awt.Component c : cs) {
            // Submenus are walked recursively; separators and items with no Action are skipped,
            // and a class offered twice appears twice.
            if (c instanceof javax.swing.JMenu)
                l.addAll(actions((javax.swing.JMenu) c));
            else if (c instanceof javax.swing.JMenuItem && ((javax.swing.JMenuItem) c).getAction() != null)
                l.add(((javax.swing.JMenuItem) c).getAction().getClass());
        }
        return l;
    }

    /**
     * The host holds no mirror, FastResync or relayout licence: the volume menu leaves out the
     * mirror, log, snapshot and FastResync submenus and the layout change; removing a mirror or a
     * log stays offered per plex, in the plex menu.
     */
    @Test
    public void mirrorLogSnapshotFastResyncAndRelayoutAreGatedByTheLicence() throws Exception {
        final javax.swing.JPopupMenu vm = new javax.swing.JPopupMenu();
        final javax.swing.JPopupMenu pm = new javax.swing.JPopupMenu();
        // Both menus are built on the event thread, for mirvol and for its plex mirvol-02.
        onEdt(new Callable<Object>() {
            public Object call() throws Exception {
                VolumeMenuFactory.addMenuItems(vm, volume("mirvol"));
                PlexMenuFactory.addMenuItems(pm, plex("mirvol-02"));
                return null;
            }
        });
        java.util.List<Class> offered = actions(vm);
        // Resize must be offered, so an empty list cannot pass the checks below.
        assertTrue(offered.contains(VolResizeAction.class));
        for (Class gated : new Class[] { VolAddMirrorAction.class, VolRemoveMirrorAction.class, VolAddLogAction.class,
                VolRemoveLogAction.class, VolSnapStartAction.class, VolSnapShotAction.class, VolSnapBackAction.class,
                VolSnapClearAction.class, VolSnapAbortAction.class, VolAddFMRAction.class, VolRemoveFMRAction.class,
                VolChangeLayoutAction.class })
            assertFalse(gated.getSimpleName(), offered.contains(gated));
        // Removing a mirror or a log stays reachable from the plex menu.
        assertTrue(actions(pm).contains(PlexRemoveMirrorAction.class));
        assertTrue(actions(pm).contains(PlexRemoveLogAction.class));
    }

    /** Presses OK, expects the dialog's own message with this text, and closes the dialog that stays open. */
    static void refused(JDialog d, String text) throws Exception {
        press(d, "OK");
        assertTrue(message().contains(text));
        assertTrue(d.isShowing());
        close(d);
    }

    /** The host offers no add log, snapback or snapshot abort: each dialog shows the host's refusal once and stays open. */
    @Test
    public void logAndSnapshotDialogsStayOpenWhenTheHostRefuses() throws Exception {
        perform(new VolAddLogAction(volume("vol02")));
        JDialog d = waitFor(VmAddLogDialog.class);
        // After OK the add-log dialog gets the host's refusal.
        press(d, "OK");
        hostRefused(d);
        perform(new VolSnapBackAction(volume("vol02")));
        d = waitFor(VmSnapbackVolumeDialog.class);
        press(d, "OK");
        // Snapback asks a confirmation after OK, before its job goes to the host.
        confirm();
        hostRefused(d);
        perform(new VolSnapAbortAction(volume("vol02")));
        d = waitFor(VmSnapabortVolumeDialog.class);
        press(d, "OK");
        hostRefused(d);
    }

    static void hostRefused(JDialog d) throws Exception {
        // Exactly one message is read; none is left showing, and the dialog stays open.
        assertTrue(message().contains("not supported"));
        assertFalse(messageShowing());
        assertTrue(d.isShowing());
        close(d);
    }

    /** The backup dialog shows the server, user and password it sends, for the user to enter. */
    @Test
    public void backupDialogShowsTheServerAndItsCredentials() throws Exception {
        perform(new BackupAction(volume("vol01")));
        JDialog d = waitFor(BackupVolumeDialog.class);
        // text collects the dialog's shown text, so labels and values can be checked together.
        String t = StandInConsole.text(d);
        assertTrue(t, t.contains("Backup Server: \nbackupserver.example\n") && t.contains("User Name: ") && t.contains("Password: "));
        close(d);
    }

    /** Resize with no size: the dialog's own check answers. */
    @Test
    public void volumeDialogsRefuseMissingInput() throws Exception {
        // A blank size in MB is refused with the text under the no-volume-size key.
        refused(resizeDialog("vol02", "", VDecIntTextCombo.MB), r("ResizeVolume_NOVOLSIZE_ERROR"));
        // vol02 keeps its 1024 MB, 2097152 in the host's units.
        assertEquals("2097152", h.value("vrts_vxvm_volume", "vol02", "size"));
    }

    /** Split with no size, divide into one part, move by hand with no disk chosen. */
    @Test
    public void subdiskDialogsRefuseMissingInput() throws Exception {
        perform(new SubDiskSplitAction(new VmSubdisk(h.object("vrts_vxvm_subdisk", "disk02-01"))));
        // OK with no new size is refused with the text under the incorrect-size key.
        refused(waitFor(VmSplitSubdiskDialog.class), r("SplitSubdisk_INCORRECTSDSIZE_ERROR"));
        perform(new SubDiskSplitAction(new VmSubdisk(h.object("vrts_vxvm_subdisk", "disk02-01"))));
        final JDialog d = waitFor(VmSplitSubdiskDialog.class);
        press(d, r("VmSplitSubdiskDialog_SD_DIVIDENUMBER"));
        onEdt(new Callable<Object>() {
            public Object call() {
                // One part is no division, and it is refused with the text under the
                // incorrect-number key.
                find(d, vrts.onegui.vm.widgets.VIntegerTextField.class, false).setText("1");
                return null;
            }
        });
        refused(d, r("SplitSubdisk_INCORRECTSDNUMBER_ERROR"));
        perform(new SubDiskMoveAction(new VmSubdisk(h.object("vrts_vxvm_subdisk", "disk02-01"))));
        JDialog m = waitFor(VmMoveSubdiskDialog.class);
        // Manual placement needs a disk chosen; a fixed pause lets the dialog switch before OK.
        press(m, r("VmMoveSubdiskDialog_MANUAL"));
        Thread.sleep(300);
        refused(m, r("VmMoveSubdisk_ERROR"));
        // Nothing changed: disk02-01 keeps its full size, no disk02-02 exists, and it still lies
        // on disk02.
        assertEquals("2097152", h.value("vrts_vxvm_subdisk", "disk02-01", "size"));
        assertNull(h.find("vrts_vxvm_subdisk", "disk02-02"));
        assertEquals(h.object("vrts_vxvm_disk", "disk02").getId(),
                h.object("vrts_vxvm_subdisk", "disk02-01").getParents("vrts_vxvm_disk").get(0));
    }
}

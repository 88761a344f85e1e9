/*
 * Runs the console's disk group and disk jobs end to end against one StandInConsole per class. A
 * test builds the action a menu would build, performs it, drives the dialog or wizard that opens,
 * answers confirmations, and polls the host's objects until the change shows. The helpers turn
 * names into VmDisk and VmDiskGroup wrappers, find disks by daname, and create or destroy groups;
 * they are public and static, as r is, which ConfigJobsTest imports. The tests share the host's
 * state: datadg, olddg and relodg are expected in a known state, and tests that create groups on
 * c1t3d0 destroy them afterwards so later tests find the disk free.
 */
package vrts.vxvm.ce.gui.dgtasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static vrts.ob.gui.isis.StandInConsole.close;
import static vrts.ob.gui.isis.StandInConsole.confirm;
import static vrts.ob.gui.isis.StandInConsole.idle;
import static vrts.ob.gui.isis.StandInConsole.message;
import static vrts.ob.gui.isis.StandInConsole.next;
import static vrts.ob.gui.isis.StandInConsole.onEdt;
import static vrts.ob.gui.isis.StandInConsole.perform;
import static vrts.ob.gui.isis.StandInConsole.press;
import static vrts.ob.gui.isis.StandInConsole.type;
import static vrts.ob.gui.isis.StandInConsole.until;
import static vrts.ob.gui.isis.StandInConsole.waitFor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.isis.StandInConsole;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.CreateDiskGroupAction;
import vrts.vxvm.ce.gui.actions.DGClearUnrelocateInfoAction;
import vrts.vxvm.ce.gui.actions.DGDeportAction;
import vrts.vxvm.ce.gui.actions.DGDestroyAction;
import vrts.vxvm.ce.gui.actions.DGImportAction;
import vrts.vxvm.ce.gui.actions.DGRecoverAction;
import vrts.vxvm.ce.gui.actions.DGUpgradeAction;
import vrts.vxvm.ce.gui.actions.DGRenameAction;
import vrts.vxvm.ce.gui.actions.DGUnrelocateDiskAction;
import vrts.vxvm.ce.gui.actions.DiskAddAction;
import vrts.vxvm.ce.gui.actions.DiskInitAction;
import vrts.vxvm.ce.gui.actions.DiskRemoveAction;
import vrts.vxvm.ce.gui.disktasks.VmRemoveDiskDialog;
import vrts.vxvm.ce.gui.wizards.CreateDiskGroupWizard;
import vrts.vxvm.ce.gui.wizards.DiskAddWizard;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupDeport;
import vrts.vxvm.util.objects2.VmDiskGroupImport;
import vrts.vxvm.util.objects2.VmMiscDiskadd;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.validators.DiskGroupOpValidator;

/**
 * The disk group jobs, each through its action and dialog or wizard as the menus join them,
 * against the stand-in host started in this JVM; the host applies the operation and pushes the
 * change back to the console.
 */
public class DiskGroupJobsTest {

    /**
     * Public and static so the helpers here and in other test classes reach the same host. It is
     * set in start and closed in stop.
     */
    public static StandInConsole h;

    @BeforeClass
    public static void start() throws Exception {
        h = new StandInConsole();
    }

    @AfterClass
    public static void stop() throws Exception {
        if (h != null)
            h.close();
    }

    /**
     * Returns a resource key's text, so tests find buttons, fields and menu items by the label the
     * console shows rather than by a fixed string.
     */
    public static String r(String key) {
        return VxVmCommon.resource.getText(key);
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void createDiskGroupByTheWizard() throws Exception {
        // Wizard mode is forced on because this test waits for the wizard, while
        // createDiskGroupByTheDialog turns it off to get the dialog from the same action.
        VxVmCommon.vup.put("wizardMode", Boolean.TRUE);
        perform(new CreateDiskGroupAction(one(disk("c1t2d0"))));
        final Wizard w = waitFor(CreateDiskGroupWizard.class);
        next(w); // welcome page
        type(w, r("CreateDiskGroupWizard_DGNAME"), "wizdg");
        next(w); // the host checks the disks; the console asks to add them
        confirm();
        // Polls until Finish is enabled before pressing it, since the page that follows the host's
        // disk check may enable it only later.
        until(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return w.getControlBar().getFinishButton().isEnabled();
            }
        });
        press(w.getControlBar(), w.getControlBar().getFinishButton().getText());
        // Waits until the disk's dgname reads wizdg, then reads the disk again by daname for the
        // remaining checks.
        untilDaname("c1t2d0", "dgname", "wizdg");
        IData d = byDaname("c1t2d0");
        assertEquals("wizdg", d.getProperty("dgname").getValue().toString());
        assertEquals("4", d.getProperty("vxvmstate").getValue().toString());
        // the host's disk groups, which the tree lists, hold the new group
        assertTrue(h.object("VRTS_GenericGroup", "Disk Groups").getChildren("VRTS_Object")
                .contains(h.object("vrts_vxvm_diskgroup", "wizdg").getId()));
    }

    @Test
    public void theWizardsSecondPageDrawsItsControls() throws Exception {
        VxVmCommon.vup.put("wizardMode", Boolean.TRUE);
        // Uses c1t3d0 and closes the wizard without finishing, so the disk stays out of any group
        // for the other tests.
        perform(new CreateDiskGroupAction(one(disk("c1t3d0"))));
        Wizard w = waitFor(CreateDiskGroupWizard.class);
        next(w); // welcome page
        JLabel label = null;
        // Keeps the last showing label with the group-name text; isShowing skips labels on pages
        // that are not displayed.
        for (JLabel l : StandInConsole.findAll(w, JLabel.class))
            if (l.isShowing() && r("CreateDiskGroupWizard_DGNAME").equals(l.getText()))
                label = l;
        final JLabel l = label;
        // what the page draws at the label's middle is the label
        assertSame(l, onEdt(new Callable<Component>() {
            public Component call() {
                Container page = SwingUtilities.getAncestorOfClass(DefaultWizardPage.class, l);
                // Converts the label's centre into the page's coordinates and asks for the deepest
                // component there. assertSame fails if any other component is drawn at that point.
                Point p = SwingUtilities.convertPoint(l, l.getWidth() / 2, l.getHeight() / 2, page);
                return SwingUtilities.getDeepestComponentAt(page, p.x, p.y);
            }
        }));
        close(w);
    }

    @Test
    public void createDiskGroupByTheDialog() throws Exception {
        // Switches to the dialog, and the finally block restores wizard mode whatever happens,
        // since the other tests create groups through the wizard.
        VxVmCommon.vup.put("wizardMode", Boolean.FALSE);
        try {
            perform(new CreateDiskGroupAction(one(disk("c1t3d0"))));
            JDialog d = waitFor(VmCreateDiskGroupDialog.class);
            type(d, r("CreateDiskGroupWizard_DGNAME"), "dlgdg");
            press(d, "OK");
            confirm();
            untilDaname("c1t3d0", "dgname", "dlgdg");
            assertEquals("true", h.value("vrts_vxvm_diskgroup", "dlgdg", "imported"));
            // Removes dlgdg so c1t3d0 is free again for the later tests that use it.
            destroy("dlgdg");
        } finally {
            VxVmCommon.vup.put("wizardMode", Boolean.TRUE);
        }
    }

    @Test
    public void createDiskGroupRefusesAnEmptyName() throws Exception {
        VxVmCommon.vup.put("wizardMode", Boolean.TRUE);
        perform(new CreateDiskGroupAction(one(disk("c1t3d0"))));
        Wizard w = waitFor(CreateDiskGroupWizard.class);
        next(w);
        type(w, r("CreateDiskGroupWizard_DGNAME"), "");
        // With an empty name, next must not leave the page. message takes the text the console
        // shows, and the wizard must still be showing afterwards.
        next(w);
        message();
        assertTrue(w.isShowing());
        close(w);
        // Closing the wizard leaves the disk as it was, still reading vxvmstate 6.
        assertEquals("6", h.value("vrts_vxvm_disk", "c1t3d0", "vxvmstate"));
    }

    @Test
    public void importAndDeportDiskGroup() throws Exception {
        // olddg was deported by another host
        perform(new DGImportAction(group("olddg")));
        JDialog d = waitFor(VmImportDiskGroupDialog.class);
        press(d, "OK");
        // Import counts as done once imported reads true, and only then is olddg01's state
        // checked.
        h.untilValue("vrts_vxvm_diskgroup", "olddg", "imported", "true");
        assertEquals("4", h.value("vrts_vxvm_disk", "olddg01", "vxvmstate"));

        // deported under a new name
        perform(new DGDeportAction(group("olddg")));
        d = waitFor(VmDeportDiskGroupDialog.class);
        // The name typed into the dialog renames the group as it is deported, so the wait is on
        // movedg rather than olddg.
        type(d, r("NEW_NAME_ID"), "movedg");
        press(d, "OK");
        confirm();
        h.untilValue("vrts_vxvm_diskgroup", "movedg", "imported", "false");
        assertEquals("7", h.value("vrts_vxvm_disk", "olddg01", "vxvmstate"));
        // Puts things back for later tests by importing movedg and deporting it again under the
        // name olddg. This uses the operation objects directly instead of the dialogs.
        new VmDiskGroupImport(group("movedg")).doOperation();
        h.untilValue("vrts_vxvm_diskgroup", "movedg", "imported", "true");
        VmDiskGroupDeport back = new VmDiskGroupDeport(group("movedg"));
        back.setNewname("olddg");
        back.doOperation();
        h.untilValue("vrts_vxvm_diskgroup", "olddg", "imported", "false");
    }

    @Test
    public void deportOfAGroupWithAMountedFileSystemFails() throws Exception {
        perform(new DGDeportAction(group("datadg")));
        JDialog d = waitFor(VmDeportDiskGroupDialog.class);
        press(d, "OK");
        confirm();
        // The host's refusal comes back as a message naming the mounted file system, and the group
        // stays imported.
        String m = message();
        assertTrue(m, m.contains("mounted file system"));
        assertEquals("true", h.value("vrts_vxvm_diskgroup", "datadg", "imported"));
    }

    @Test
    public void recoverDiskGroupStartsItsVolumes() throws Exception {
        // vol02 of datadg is stopped
        perform(new DGRecoverAction(one(group("datadg"))));
        JDialog d = waitFor(VmRecoverDiskGroupDialog.class);
        press(d, "OK");
        h.untilValue("vrts_vxvm_volume", "vol02", "vxvmstate", "2");
    }

    @Test
    public void upgradeDiskGroup() throws Exception {
        // olddg sits deported between tests, so it is imported first;
        // menusEnableWhatTheValidatorsAllow expects upgrade to be disabled for it while it is
        // deported.
        VmDiskGroupImport in = new VmDiskGroupImport(group("olddg"));
        in.doOperation();
        h.untilValue("vrts_vxvm_diskgroup", "olddg", "imported", "true");
        perform(new DGUpgradeAction(one(group("olddg"))));
        confirm();
        h.untilValue("vrts_vxvm_diskgroup", "olddg", "current", "true");
        assertEquals("110", h.value("vrts_vxvm_diskgroup", "olddg", "dgversion"));
        // Deports olddg again, leaving it the way the other tests expect it.
        new VmDiskGroupDeport(group("olddg")).doOperation();
        h.untilValue("vrts_vxvm_diskgroup", "olddg", "imported", "false");
    }

    @Test
    public void renameDiskGroup() throws Exception {
        // Creates rendg on c1t3d0 directly, without any dialog, so only the rename goes through
        // the console.
        newGroup("rendg", "c1t3d0");
        perform(new DGRenameAction(group("rendg")));
        JDialog d = waitFor(VmRenameDiskGroupDialog.class);
        type(d, r("VmRenameDiskGroupDialog_NEWNAME"), "salesdg");
        press(d, "OK");
        h.untilValue("vrts_vxvm_diskgroup", "salesdg", "imported", "true");
        // The old name now finds nothing, and the disk's dgname follows the new name.
        assertNull(h.find("vrts_vxvm_diskgroup", "rendg"));
        assertEquals("salesdg", byDaname("c1t3d0").getProperty("dgname").getValue().toString());
        destroy("salesdg");
    }

    @Test
    public void destroyDiskGroup() throws Exception {
        // newGroup and destroy run back to back, so the disk's state afterwards shows what destroy
        // alone does to it.
        newGroup("tmpdg", "c1t3d0");
        destroy("tmpdg");
        assertEquals("6", byDaname("c1t3d0").getProperty("vxvmstate").getValue().toString());
    }

    @Test
    public void destroyAsksForTheGroupsName() throws Exception {
        // Destroy starts from the host's system group node rather than from a group, and the name
        // of the group to destroy is typed into the dialog.
        perform(new DGDestroyAction(h.object("VRTS_SystemGroup", "localhost")));
        JDialog d = waitFor(VmDestroyDiskGroupDialog.class);
        type(d, r("DGDESTROY_DG_GROUP_NAME_ID"), "nosuchdg");
        press(d, "OK");
        // A name with no matching group is refused with the no-match text, and datadg is still
        // present afterwards.
        assertTrue(message().contains(r("DGDESTROY_NO_MATCH_ID")));
        close(d);
        assertTrue(h.find("vrts_vxvm_diskgroup", "datadg") != null);
    }

    @Test
    public void aRefusedDeportOrDestroyKeepsItsDialog() throws Exception {
        // datadg holds a mounted file system, so the host refuses both
        perform(new DGDeportAction(group("datadg")));
        JDialog d = waitFor(VmDeportDiskGroupDialog.class);
        press(d, "OK");
        confirm();
        assertTrue(message().contains("mounted file system"));
        // idle lets the events that follow the refusal run before the check, so a dialog closed
        // late would be caught.
        idle();
        assertTrue(d.isShowing());
        close(d);

        // The same refusal checked for destroy: datadg is typed as the name, and the dialog must
        // stay open while the group stays imported.
        perform(new DGDestroyAction(h.object("VRTS_SystemGroup", "localhost")));
        d = waitFor(VmDestroyDiskGroupDialog.class);
        type(d, r("DGDESTROY_DG_GROUP_NAME_ID"), "datadg");
        press(d, "OK");
        confirm();
        assertTrue(message().contains("mounted file system"));
        idle();
        assertTrue(d.isShowing());
        close(d);
        assertEquals("true", h.value("vrts_vxvm_diskgroup", "datadg", "imported"));
    }

    @Test
    public void addAndRemoveDisk() throws Exception {
        VxVmCommon.vup.put("wizardMode", Boolean.TRUE);
        // from the free disk's menu: the disk is chosen, the first disk group (datadg) is offered
        perform(new DiskAddAction(one(disk("c1t3d0"))));
        // The wizard's Finish button is polled the same way as in createDiskGroupByTheWizard
        // before it is pressed.
        final Wizard w = waitFor(DiskAddWizard.class);
        next(w);
        next(w);
        confirm();
        until(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return w.getControlBar().getFinishButton().isEnabled();
            }
        });
        press(w.getControlBar(), w.getControlBar().getFinishButton().getText());
        untilDaname("c1t3d0", "dgname", "datadg");

        // The VmDisk is built from the disk's current data, found by daname after the add.
        perform(new DiskRemoveAction(one(new VmDisk(byDaname("c1t3d0")))));
        JDialog d = waitFor(VmRemoveDiskDialog.class);
        press(d, "OK");
        untilDaname("c1t3d0", "vxvmstate", "6");
        // Once the disk is removed its dgname is the empty string.
        assertEquals("", byDaname("c1t3d0").getProperty("dgname").getValue().toString());
    }

    @Test
    public void initializeDisk() throws Exception {
        // c1t4d0 is not initialized (3); initialized it is free (6). On this host: DiskJobsTest's
        // replaceFailedDisk puts c1t4d0 in faildg's failed disk's place
        perform(new DiskInitAction(disk("c1t4d0")));
        confirm(); // the selection
        confirm(); // the disk's data is lost
        untilDaname("c1t4d0", "vxvmstate", "6");
    }

    @Test
    public void undoAndClearHotRelocation() throws Exception {
        // relodg02 holds two subdisks relocated there, from relodg01 and from relodg03 (gone)
        java.util.Map<String, Boolean> items = menu(group("relodg"));
        // The map holds each item's enabled state. A text missing from the menu returns null,
        // which fails here on unboxing rather than reading as false.
        assertTrue(items.get(r("UNRELOCATE_DISK_ID")) && items.get(r("CLEAR_RELOCATE_INFO_ID")));
        assertFalse(menu(group("datadg")).get(r("UNRELOCATE_DISK_ID")));
        perform(new DGUnrelocateDiskAction(group("relodg")));
        final JDialog d = waitFor(VmUnrelocateDiskDialog.class);
        press(d, "OK"); // no disk chosen
        String m = message();
        assertTrue(m, m.contains(r("Unrelocate_SELECT_ERROR_ID")));
        // Ticks the row whose third column holds relodg01. The first column holds the check button
        // itself, so it is selected directly on the EDT rather than through the table's editor.
        onEdt(new Callable<Object>() {
            public Object call() {
                JTable t = StandInConsole.find(d, JTable.class);
                for (int i = 0; i < t.getRowCount(); i++)
                    if ("relodg01".equals(t.getValueAt(i, 2)))
                        ((AbstractButton) t.getValueAt(i, 0)).setSelected(true);
                return null;
            }
        });
        press(d, "OK");
        // After the unrelocate, relodg01 and relodg02 report the same unallocated figure. The
        // group still reads relocated, since the subdisk from relodg03 stays where it is.
        h.untilValue("vrts_vxvm_disk", "relodg01", "unallocated", "7340032");
        assertEquals("7340032", h.value("vrts_vxvm_disk", "relodg02", "unallocated"));
        assertEquals("true", h.value("vrts_vxvm_diskgroup", "relodg", "relocated"));

        perform(new DGClearUnrelocateInfoAction(group("relodg")));
        confirm();
        // Clearing the info sets relocated to false, disables unrelocate, and leaves no
        // vrts_vxvm_subdisk_relocated objects.
        h.untilValue("vrts_vxvm_diskgroup", "relodg", "relocated", "false");
        assertFalse(menu(group("relodg")).get(r("UNRELOCATE_DISK_ID")));
        assertTrue(h.ich.getContainer().getObjects("vrts_vxvm_subdisk_relocated").isEmpty());
    }

    @Test
    public void splitJoinAndMoveStayBehindTheirLicence() throws Exception {
        // split, join and move need the disk group split/join licence
        java.util.Map<String, Boolean> items = menu(group("datadg"));
        // Without the licence the three items are not in the menu at all, so get returns null
        // rather than false.
        for (String k : new String[] { "DISK_GROUP_SPLIT_ID", "DISK_GROUP_JOIN_ID", "DISK_GROUP_MOVE_ID" })
            assertNull(k, items.get(r(k)));
        Vector datadg = one(group("datadg"));
        // The validators refuse all three operations for datadg as well.
        assertFalse(DiskGroupOpValidator.canSplit(datadg) || DiskGroupOpValidator.canJoin(datadg) || DiskGroupOpValidator.canMove(datadg));
    }

    /** The items of the group's (or disk's) menu as the extension fills it, by text: enabled or not. */
    static java.util.Map<String, Boolean> menu(final Object o) throws Exception {
        // Fills a fresh menu on the EDT with the group's or the disk's factory, then maps each
        // item's text to isEnabled. getItem returns null for separators and other non-item
        // entries, which are skipped. Items with equal text keep the last one's state. Any object
        // that is not a VmDiskGroup must be a VmDisk, or the cast throws.
        return onEdt(new Callable<java.util.Map<String, Boolean>>() {
            public java.util.Map<String, Boolean> call() {
                javax.swing.JMenu m = new javax.swing.JMenu();
                if (o instanceof VmDiskGroup)
                    vrts.vxvm.ce.gui.menus.DiskGroupMenuFactory.addMenuItems(m, (VmDiskGroup) o);
                else
                    vrts.vxvm.ce.gui.menus.DiskMenuFactory.addMenuItems(m, (VmDisk) o);
                java.util.Map<String, Boolean> items = new java.util.HashMap<String, Boolean>();
                for (int i = 0; i < m.getItemCount(); i++)
                    if (m.getItem(i) != null)
                        items.put(m.getItem(i).getText(), m.getItem(i).isEnabled());
                return items;
            }
        });
    }

    @Test
    public void menusEnableWhatTheValidatorsAllow() throws Exception {
        // datadg is imported and olddg deported between tests, so each item in the list must be
        // enabled for the first and disabled for the second.
        java.util.Map<String, Boolean> imported = menu(group("datadg")), deported = menu(group("olddg"));
        for (String k : new String[] { "DISK_GROUP_RENAME_ID", "DEPORT_DISK_GROUP_ID", "DiskAddAction_TITLE_ID", "CREATE_VOLUME_ID" }) {
            assertTrue(k, imported.get(r(k)));
            assertFalse(k, deported.get(r(k)));
        }
        assertFalse(imported.get(r("IMPORT_DISK_GROUP_ID")));
        assertTrue(deported.get(r("IMPORT_DISK_GROUP_ID")));
        // upgrade: datadg has the current version, olddg is not imported
        assertFalse(imported.get(r("UPGRADE_DISK_GROUP_ID")) || deported.get(r("UPGRADE_DISK_GROUP_ID")));

        // disk01 is in use and c1t5d0 is offline, so the three items are enabled only for disk01.
        // Online goes the other way round, and create-group is offered only by the free c1t3d0.
        java.util.Map<String, Boolean> used = menu(disk("disk01")), offline = menu(disk("c1t5d0"));
        for (String k : new String[] { "RENAME_DISK_ID", "EVACUATE_ID", "DISK_USAGE_ID" }) {
            assertTrue(k, used.get(r(k)));
            assertFalse(k, offline.get(r(k)));
        }
        assertFalse(used.get(r("ONLINE_ID")));
        assertTrue(offline.get(r("ONLINE_ID")));
        assertFalse(used.get(r("CREATE_DISK_GROUP_ID")));
        assertTrue(menu(disk("c1t3d0")).get(r("CREATE_DISK_GROUP_ID")));
    }

    // ------------------------------------------------------------------ helpers

    /** Makes a disk group of one free disk directly, as the preparation of a job. */
    public static void newGroup(String name, String daname) throws Exception {
        // Runs the disk-add operation synchronously with createdg set, so the group is made with
        // the disk and no dialog opens. The caller then waits for the group to show as imported.
        VmMiscDiskadd op = new VmMiscDiskadd(VmObjectFactory.getMiscObject(byDaname(daname)));
        op.setCreatedg(true);
        op.setDaids(one(new VmDisk(byDaname(daname))));
        op.setDgname(name);
        op.setAsynchronous(false);
        op.doOperation();
        h.untilValue("vrts_vxvm_diskgroup", name, "imported", "true");
    }

    /**
     * Types the name into the destroy dialog opened from the system group, confirms, and polls
     * until the host no longer finds a group of that name.
     */
    public static void destroy(final String name) throws Exception {
        perform(new DGDestroyAction(h.object("VRTS_SystemGroup", "localhost")));
        JDialog d = waitFor(VmDestroyDiskGroupDialog.class);
        type(d, r("DGDESTROY_DG_GROUP_NAME_ID"), name);
        press(d, "OK");
        confirm();
        until(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return h.find("vrts_vxvm_diskgroup", name) == null;
            }
        });
    }

    /**
     * Wraps one object in the raw Vector that the actions, validators and operations take as a
     * selection.
     */
    public static Vector one(Object o) {
        Vector v = new Vector();
        v.add(o);
        return v;
    }

    /**
     * Looks the disk up by its object name on the host, whereas byDaname searches by the daname
     * property.
     */
    public static VmDisk disk(String name) throws Exception {
        return new VmDisk(h.object("vrts_vxvm_disk", name));
    }

    public static VmDiskGroup group(String name) throws Exception {
        return new VmDiskGroup(h.object("vrts_vxvm_diskgroup", name));
    }

    /**
     * Searches every vrts_vxvm_disk object and returns the first whose daname matches. It fails
     * the test if no disk has that daname.
     */
    public static IData byDaname(String daname) throws Exception {
        for (Object o : h.ich.getContainer().getObjects("vrts_vxvm_disk")) {
            IData d = (IData) o;
            if (daname.equals(d.getProperty("daname").getValue().toString()))
                return d;
        }
        throw new AssertionError("no disk " + daname);
    }

    /**
     * Polls until the key reads v, fetching the disk again by daname on each poll so the current
     * data is read. String.valueOf lets a null value compare as "null" instead of throwing.
     */
    public static void untilDaname(final String daname, final String key, final String v) throws Exception {
        until(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return v.equals(String.valueOf(byDaname(daname).getProperty(key).getValue()));
            }
        });
    }
}

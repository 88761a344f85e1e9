package vrts.onegui.vm.util;

import vrts.onegui.vm.widgets.VImageIcon;

/**
 * This class contains object reference to images used on various dialogs
 * to convey information to the user.
 @see VGuiGlobals
 */
public class VIcons 
{
    /** image used on InfoArea to indicate Veritas */
    public final VImageIcon INFO_VERITAS_IMG = new VImageIcon(getClass().getResource("icons/3strip_20.gif"));
    /**
     * Each field loads its image when a VIcons is constructed. The paths resolve relative to this
     * class's package through getResource.
     */
    public final VImageIcon INFO_VERITAS_LARGE_IMG = new VImageIcon(getClass().getResource("icons/3strip_32.gif"));

    /** image used on InfoArea to indicate Information */
    public final VImageIcon INFO_INFO_IMG = new VImageIcon(getClass().getResource("icons/info_infoarea_20.gif"));
    /** image used on InfoArea to indicate Error */
    public final VImageIcon INFO_ERROR_IMG = new VImageIcon(getClass().getResource("icons/error_infoarea_20.gif"));
    /** image used on InfoArea to indicate Warning */
    public final VImageIcon INFO_WARNING_IMG = new VImageIcon(getClass().getResource("icons/warning_infoarea_20.gif"));
    /** image used on error Dialogs to indicate Error */
    public final VImageIcon DLG_ERROR_IMG = new VImageIcon(getClass().getResource("icons/errorDialog.gif"));

    /**
     * These icons also resolve against the icons folder next to this class.
     */
    public final VImageIcon GREEN_BULLET = new VImageIcon(getClass().getResource("icons/greenbullet.gif"));
    public final VImageIcon BLANK_IMAGE = new VImageIcon(getClass().getResource("icons/blank16.gif"));
    public final VImageIcon MATRIX_DOWN_ARROW = new VImageIcon(getClass().getResource("icons/downArrow.gif"));
    public final VImageIcon MATRIX_RIGHT_ARROW = new VImageIcon(getClass().getResource("icons/rightArrow.gif"));
    public final VImageIcon DEFAULT_IMAGE_16 = new VImageIcon(getClass().getResource("icons/default16.gif"));
}

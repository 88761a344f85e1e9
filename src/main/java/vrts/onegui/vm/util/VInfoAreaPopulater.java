/*
 * Displays info, warning or error messages; VGuiUtil.getInfoAreaPopulator returns the nearest
 * component or ancestor implementing it.
 */
package vrts.onegui.vm.util;

public interface VInfoAreaPopulater {
    public void setInfoMessage(String message);
    public void setWarningMessage(String message);
    public void setErrorMessage(String message);
    public void clearMessage();
    public String getMessage();
}

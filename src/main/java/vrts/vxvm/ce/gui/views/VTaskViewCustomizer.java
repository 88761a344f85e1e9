/*
 * Puts a task-state renderer on the "Status_col" column when the customizer passed in is a
 * TaskViewCustomizer, and ignores any other object. One renderer instance is reused across every
 * update call.
 */
package vrts.vxvm.ce.gui.views;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.ICustomize;
import vrts.ob.gui.isis.task.TaskViewCustomizer;
import vrts.vxvm.ce.gui.widgets.renderers.TaskStateRenderer;

public class VTaskViewCustomizer implements ICustomize
{
    TaskStateRenderer ren = new TaskStateRenderer();
    
    public void update(IData obj, Object view_customizer) {
        if(view_customizer instanceof TaskViewCustomizer) {
            TaskViewCustomizer customizer = (TaskViewCustomizer) view_customizer;
            customizer.setColumnRenderer(obj,
                                         "Status_col",
                                         ren);
        }
    }
}

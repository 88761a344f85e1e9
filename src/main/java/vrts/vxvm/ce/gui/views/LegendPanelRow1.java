/*
 * Lays out three colour legend entries, for normal, high and critical usage, left to right in a
 * flow layout with 5-pixel gaps.
 */
package vrts.vxvm.ce.gui.views;

import java.awt.FlowLayout;

import vrts.common.ui.VPanel;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VLegendColor;

public class LegendPanelRow1 extends VPanel
{
	VLegendColor	normalLegend;
	VLegendColor	highLegend;
	VLegendColor	criticalLegend;

	public LegendPanelRow1()
	{
		setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));

		// Each entry pairs a colour key with a localised caption; the order of adds fixes the
		// left-to-right order.
		normalLegend		= new VLegendColor("capacitySliderNormalColor", VxVmCommon.resource.getText("LEGEND_NORMAL_USAGE"));
		highLegend		= new VLegendColor("capacitySliderHighColor", VxVmCommon.resource.getText("LEGEND_HIGH_USAGE"));
		criticalLegend		= new VLegendColor("capacitySliderCriticalColor", VxVmCommon.resource.getText("LEGEND_CRITICAL_USAGE"));

		add(normalLegend);
		add(highLegend);			
		add(criticalLegend);
	}

	/**
	 * Uses the caller's texts as captions while keeping the same three colour keys, so only the
	 * wording changes.
	 */
	public LegendPanelRow1(String normalColor, String highColor, String criticalColor)
	{
		setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));

		normalLegend		= new VLegendColor("capacitySliderNormalColor", normalColor);
		highLegend		= new VLegendColor("capacitySliderHighColor", highColor);
		criticalLegend		= new VLegendColor("capacitySliderCriticalColor", criticalColor);

		add(normalLegend);
		add(highLegend);			
		add(criticalLegend);
	}
}

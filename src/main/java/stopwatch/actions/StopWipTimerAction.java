/*
 * Stops timing the frame's current period. Running it stops the WIP timer, sets the period's end
 * to now, truncated to whole seconds, and publishes a PeriodEvent so the tables show the final
 * values. It then clears the frame's current period, disables itself and lets the start action
 * enable itself again for the selected task. On Windows it also restores the tray icon and
 * tooltip.
 */
package stopwatch.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

import org.bushe.swing.event.EventBus;

import stopwatch.Application;
import stopwatch.ApplicationFrame;
import stopwatch.domain.Period;
import stopwatch.eventbus.PeriodEvent;
import stopwatch.icons.IconResources;
import stopwatch.util.SwingUtils;

@SuppressWarnings("serial")
public class StopWipTimerAction extends AbstractAction {
	private ApplicationFrame appFrame;

	public StopWipTimerAction(ApplicationFrame appFrame) {
		this.appFrame = appFrame;

		putValue(NAME, Messages.getString("StopWipTimerAction.name"));
		putValue(SHORT_DESCRIPTION, Messages.getString("StopWipTimerAction.description"));
		putValue(SMALL_ICON, IconResources.getIcon("media_stop_red_24.png"));
		setEnabled(false);
	}

	/**
	 * Expects the frame to hold a current period, which is the case whenever the action is
	 * enabled.
	 */
	public void actionPerformed(ActionEvent e) {
		appFrame.getWipTimer().stop();

		Period currentPeriod = appFrame.getCurrentPeriod();
		currentPeriod.setEnd((System.currentTimeMillis() / 1000L) * 1000L);
		EventBus.publish(new PeriodEvent(currentPeriod));
		appFrame.setCurrentPeriod(null);

		setEnabled(false);
		appFrame.getStartTimerAction().updateEnabled();

		if (SwingUtils.IS_OS_WINDOWS) {
			appFrame.getTrayIcon().setImage(((ImageIcon) IconResources.getIcon("stopwatch_16.png")).getImage());
			appFrame.getTrayIcon().setToolTip(Application.appTitle);
		}
	}
}

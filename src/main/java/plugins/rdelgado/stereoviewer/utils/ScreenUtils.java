/*
 * Shows a component in a borderless frame sized to one monitor's bounds, so each component fills
 * its own screen.
 */
package plugins.rdelgado.stereoviewer.utils;

import java.awt.Component;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;

import javax.swing.JFrame;

/**
 * Helpers to show components on a given screen.
 */
public class ScreenUtils
{
	/**
	 * Shows the component in a new undecorated frame that covers the screen with this index.
	 */
	public static JFrame showOnFullScreen( int screen, Component component )
	{
		// An index past the end of the device list throws ArrayIndexOutOfBoundsException.
		GraphicsDevice device = GraphicsEnvironment
				.getLocalGraphicsEnvironment().getScreenDevices()[ screen ];
		JFrame frame = new JFrame( device.getDefaultConfiguration() );
		// This call must come before setVisible, because a displayable frame cannot change its
		// decoration.
		frame.setUndecorated( true );
		frame.add( component );
		frame.setBounds( device.getDefaultConfiguration().getBounds() );
		frame.setVisible( true );
		return frame;
	}
}

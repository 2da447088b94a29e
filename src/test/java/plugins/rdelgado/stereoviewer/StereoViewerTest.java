/*
 * Runs the stereo viewer as the host would and checks the two eye views. Before each test, one
 * viewer is opened on an empty sequence with display range 10 to 4095, the plugin runs, and the
 * two viewers it adds become eye 0 and eye 1. After each test, q closes them. Key presses go
 * straight to the panels' key listeners, and mouse events go through the panels.
 */
package plugins.rdelgado.stereoviewer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import icy.canvas.Canvas3D;
import icy.gui.viewer.Viewer;
import icy.main.Icy;
import icy.sequence.Sequence;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import vtk.vtkCamera;
import vtk.vtkPanel;
import vtk.vtkRenderer;

/**
 * Starts the plugin as the host does, on an active sequence open in one viewer, and drives
 * both views with mouse and key events.
 */
public class StereoViewerTest
{
	private Sequence sequence_;
	private Viewer firstViewer_;
	/**
	 * Eye 0 then eye 1, taken as the sequence's second and third viewers, so the plugin must
	 * append exactly two, in eye order.
	 */
	private Viewer[] viewers_;

	@Before
	public void start()
	{
		sequence_ = new Sequence();
		firstViewer_ = new Viewer( sequence_, true );
		firstViewer_.getLut().setDisplayRange( 10, 4095 );
		Icy.setActiveSequence( sequence_ );
		new StereoViewer().run();
		viewers_ = new Viewer[] { sequence_.getViewers().get( 1 ),
				sequence_.getViewers().get( 2 ) };
	}

	@After
	public void stop()
	{
		// This also runs after quitClosesBothViews, so a second q on views that are already closed
		// must not throw.
		press( panel( 0 ), 'q' );
	}

	@Test
	public void startShowsBothEyesFullScreenWithACopyOfTheLut()
	{
		GraphicsDevice[] devices = GraphicsEnvironment
				.getLocalGraphicsEnvironment().getScreenDevices();
		// Eye i is expected on screen device i, so fewer than two screens makes devices[eye]
		// throw.
		for ( int eye = 0; eye < 2; eye++ )
		{
			assertTrue( viewers_[ eye ].getCanvas() instanceof Canvas3D );
			JFrame frame = (JFrame) SwingUtilities
					.getWindowAncestor( viewers_[ eye ].getCanvas() );
			assertTrue( frame.isShowing() && frame.isUndecorated() );
			assertSame( devices[ eye ], frame.getGraphicsConfiguration()
					.getDevice() );
			assertEquals( devices[ eye ].getDefaultConfiguration().getBounds(),
					frame.getBounds() );
		}
		// Both eyes share one LUT, which is separate from the first viewer's but holds its range
		// of 10 to 4095.
		assertSame( viewers_[ 0 ].getLut(), viewers_[ 1 ].getLut() );
		assertNotSame( firstViewer_.getLut(), viewers_[ 0 ].getLut() );
		assertArrayEquals( new double[] { 10, 4095 }, viewers_[ 0 ].getLut()
				.getDisplayRange(), 0 );
	}

	@Test
	public void dragInOneViewMovesTheOtherEye()
	{
		press( panel( 0 ), 'u' );
		press( panel( 0 ), 'u' );
		vtkCamera left = camera( 0 );
		left.SetPosition( 0, 0, 5 );
		left.SetFocalPoint( 0, 0, 0 );
		left.SetClippingRange( new double[] { 2, 8 } );
		mouse( 0, MouseEvent.MOUSE_DRAGGED );
		// With the left eye at (0,0,5) looking along (0,0,-1) with view up (0,1,0), the right eye
		// should be shifted 2 along -x, and its clipping range copied exactly.
		assertArrayEquals( new double[] { -2, 0, 5 }, camera( 1 ).GetPosition(), 1e-9 );
		assertArrayEquals( new double[] { -2, 0, 0 }, camera( 1 ).GetFocalPoint(), 1e-9 );
		assertArrayEquals( new double[] { 2, 8 }, camera( 1 ).GetClippingRange(), 0 );

		left.SetPosition( 7, 7, 7 );
		left.SetFocalPoint( 7, 7, 0 );
		// A drag on the right eye recomputes the left eye from it: the right eye is still at
		// (-2,0,5), so the left goes back to (0,0,5), overwriting the (7,7,7) set directly.
		mouse( 1, MouseEvent.MOUSE_DRAGGED );
		assertArrayEquals( new double[] { 0, 0, 5 }, left.GetPosition(), 1e-9 );
		assertArrayEquals( new double[] { 0, 0, 0 }, left.GetFocalPoint(), 1e-9 );
	}

	@Test
	public void pressAndReleaseSetTheOtherViewsUpdateRate()
	{
		for ( int eye = 0; eye < 2; eye++ )
		{
			mouse( eye, MouseEvent.MOUSE_PRESSED );
			// Press sets the other view's rate to 5 and release sets it to 0.01; both differ from
			// the starting 0.0001, so each value proves a write.
			assertEquals( 5.0, renderer( 1 - eye ).GetRenderWindow()
					.GetDesiredUpdateRate(), 0 );
			mouse( eye, MouseEvent.MOUSE_RELEASED );
			assertEquals( 0.01, renderer( 1 - eye ).GetRenderWindow()
					.GetDesiredUpdateRate(), 0 );
		}
	}

	@Test
	public void upAndDownChangeTheEyeDistanceButNotBelowZero()
	{
		press( panel( 1 ), 'd' );
		assertArrayEquals( camera( 1 ).GetPosition(), camera( 0 ).GetPosition(), 0 );
		for ( char key : "uuud".toCharArray() )
		{
			press( panel( 1 ), key );
		}
		assertArrayEquals( new double[] { 2, 0, 1 }, camera( 0 ).GetPosition(), 1e-9 );
	}

	@Test
	public void invertSwapsTheEyes()
	{
		for ( char key : "uui".toCharArray() )
		{
			press( panel( 0 ), key );
		}
		assertArrayEquals( new double[] { -2, 0, 1 }, camera( 0 ).GetPosition(), 1e-9 );
	}

	@Test
	public void backgroundTogglesBetweenBlackAndWhite()
	{
		// One b on either eye whitens both backgrounds at 255 per channel, and a b from the other
		// eye toggles back to black.
		press( panel( 0 ), 'b' );
		for ( int eye = 0; eye < 2; eye++ )
		{
			assertArrayEquals( new double[] { 255, 255, 255 }, renderer( eye )
					.GetBackground(), 0 );
		}
		press( panel( 1 ), 'b' );
		assertArrayEquals( new double[] { 0, 0, 0 }, renderer( 0 ).GetBackground(), 0 );
	}

	@Test
	public void quitClosesBothViews()
	{
		Window left = SwingUtilities.getWindowAncestor( panel( 0 ) );
		Window right = SwingUtilities.getWindowAncestor( panel( 1 ) );
		press( panel( 1 ), 'q' );
		assertFalse( left.isDisplayable() || right.isDisplayable() );
		assertEquals( Arrays.asList( firstViewer_ ), sequence_.getViewers() );

		// A displayer built on the sequence but never shown must accept q without throwing.
		new StereoViewDisplayer( sequence_ ).keyPressed( new KeyEvent( panel( 0 ),
				KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_UNDEFINED, 'q' ) );
	}

	private vtkPanel panel( int eye )
	{
		return ( (Canvas3D) viewers_[ eye ].getCanvas() ).getPanel3D();
	}

	private vtkRenderer renderer( int eye )
	{
		return panel( eye ).GetRenderer();
	}

	private vtkCamera camera( int eye )
	{
		return renderer( eye ).GetActiveCamera();
	}

	/**
	 * Hands a key press to the panel's key listeners, as the focus owner would get it.
	 */
	private static void press( vtkPanel panel, char key )
	{
		// Each listener is called directly, so the panel needs no keyboard focus; the key code is
		// VK_UNDEFINED, so only the char names the key.
		for ( KeyListener listener : panel.getKeyListeners() )
		{
			listener.keyPressed( new KeyEvent( panel, KeyEvent.KEY_PRESSED, 0, 0,
					KeyEvent.VK_UNDEFINED, key ) );
		}
	}

	private void mouse( int eye, int id )
	{
		// dispatchEvent delivers the event on the calling thread with button 1 held at (10,10), so
		// its effects can be read right after.
		panel( eye ).dispatchEvent( new MouseEvent( panel( eye ), id, 0,
				InputEvent.BUTTON1_DOWN_MASK, 10, 10, 1, false ) );
	}
}

/*
 * Builds a stereo pair from one sequence by opening two detached 3D viewers and passing them to
 * ScreenUtils.showOnFullScreen with screen indices 0 and 1, then keeping the second camera offset
 * sideways from the first. Dragging in either panel re-derives the other panel's camera from the
 * dragged one, so whichever view the user moves leads. Key presses change the shared eye distance,
 * flip which way the offset goes, toggle the background, or close both frames. display() must run
 * before any event arrives, because it creates the renderers, cameras and panels the handlers use.
 */
package plugins.rdelgado.stereoviewer;

import icy.canvas.Canvas3D;
import icy.gui.viewer.Viewer;
import icy.image.lut.LUT;
import icy.sequence.Sequence;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JFrame;

import plugins.rdelgado.stereoviewer.utils.ScreenUtils;

import vtk.vtkCamera;
import vtk.vtkPanel;
import vtk.vtkRenderer;

/**
 * Shows a sequence in two full-screen 3D viewers whose cameras are kept
 * apart by an eye distance to form a stereo pair.
 */
public class StereoViewDisplayer implements MouseListener,
		MouseMotionListener, KeyListener
{
	private Sequence focusedSequence_ = null;

	private JFrame fullScreenLeftFrame_;
	private JFrame fullScreenRightFrame_;
	private vtkPanel leftVTKPanel_ = null;
	private vtkPanel rightVTKPanel_ = null;
	private vtkCamera leftActiveCam_ = null;
	private vtkCamera rightActiveCam_ = null;
	private Viewer leftViewer_ = null;
	private Viewer rightViewer_ = null;
	private vtkRenderer leftRenderer_ = null;
	private vtkRenderer rightRenderer_ = null;
	/**
	 * One array is handed to both renderers, and the 'b' key toggles its three entries between 0
	 * and 255.
	 */
	private double[] backgroundColor_ = { 0, 0, 0 };
	private LUT originalLUT_ = null;

	/**
	 * Starts at 0, so both cameras coincide until 'u' is pressed; 'd' never takes it below 0.
	 */
	private double eyeDistance_ = 0.0;
	/**
	 * Picks the sign of the sideways offset in both recompute methods.
	 */
	private boolean inverted_ = true;

	public StereoViewDisplayer( Sequence focusedSequence )
	{
		// Expects the sequence to already have at least one viewer, since the LUT of viewer 0 is
		// copied.
		this.focusedSequence_ = focusedSequence;
		// Create an empty LUT using the sequence properties.
		originalLUT_ = focusedSequence_.createCompatibleLUT();
		// Copy the LUT of the sequence's first viewer.
		originalLUT_.copyFrom( focusedSequence_.getViewers().get( 0 ).getLut() );
	}

	public void display()
	{
		leftViewer_ = new Viewer( focusedSequence_, false );
		leftViewer_.detach();
		Canvas3D left3dCanvas = new Canvas3D( leftViewer_ );
		left3dCanvas.setBackground( Color.BLACK );
		leftRenderer_ = left3dCanvas.getRenderer();
		// With lights not following the camera, moving one eye's camera leaves the lighting in the
		// same place for both views.
		leftRenderer_.LightFollowCameraOff();
		leftRenderer_.SetBackground( backgroundColor_ );
		leftActiveCam_ = leftRenderer_.GetActiveCamera();
		leftViewer_.setCanvas( left3dCanvas );
		// Both viewers receive the same LUT object copied in the constructor.
		leftViewer_.setLut( originalLUT_ );
		fullScreenLeftFrame_ = ScreenUtils.showOnFullScreen( 0,
				leftViewer_.getCanvas() );
		leftVTKPanel_ = left3dCanvas.getPanel3D();

		rightViewer_ = new Viewer( focusedSequence_, false );
		rightViewer_.detach();
		Canvas3D right3dCanvas = new Canvas3D( rightViewer_ );
		right3dCanvas.setBackground( Color.BLACK );
		rightRenderer_ = right3dCanvas.getRenderer();
		rightRenderer_.LightFollowCameraOff();
		rightRenderer_.SetBackground( backgroundColor_ );
		rightActiveCam_ = rightRenderer_.GetActiveCamera();
		rightViewer_.setCanvas( right3dCanvas );
		rightViewer_.setLut( originalLUT_ );
		fullScreenRightFrame_ = ScreenUtils.showOnFullScreen( 1,
				rightViewer_.getCanvas() );
		rightVTKPanel_ = right3dCanvas.getPanel3D();

		// Adding listeners.
		leftVTKPanel_.addMouseListener( this );
		// The handlers tell the two views apart by comparing the event source with these panel
		// fields.
		rightVTKPanel_.addMouseListener( this );
		leftVTKPanel_.addMouseMotionListener( this );
		rightVTKPanel_.addMouseMotionListener( this );
		leftVTKPanel_.addKeyListener( this );
		rightVTKPanel_.addKeyListener( this );
	}

	@Override
	public void mouseDragged( MouseEvent e )
	{
		Object source = e.getSource();
		// The panel being dragged already moves its own camera, so only the opposite camera is
		// rebuilt from it.
		if ( source == leftVTKPanel_ )
		{
			this.recomputeRightView();
		} // if
		else if ( source == rightVTKPanel_ )
		{
			this.recomputeLeftView();
		} // else if
	} // mouseDragged()

	@Override
	public void mouseMoved( MouseEvent e )
	{
	}

	@Override
	public void keyPressed( KeyEvent e )
	{
		char keyChar = e.getKeyChar();
		// Frames are disposed and viewers closed, but the fields keep their references.
		if ( 'q' == keyChar )
		{
			if ( leftViewer_ != null )
			{
				fullScreenLeftFrame_.dispose();
				leftViewer_.close();
			}
			if ( rightViewer_ != null )
			{
				fullScreenRightFrame_.dispose();
				rightViewer_.close();
			}
		} // if
		else if ( 'u' == keyChar )
		{
			// Changes are applied by rebuilding the left camera from the right one.
			eyeDistance_ += 1;
			this.recomputeLeftView();
		} // 'u'
		else if ( 'd' == keyChar )
		{
			if ( eyeDistance_ > 0 )
			{
				eyeDistance_ -= 1;
				this.recomputeLeftView();
			}
		} // 'd'
		else if ( 'b' == keyChar )
		{
			// Only exact all-black or all-white values are toggled; any other colour stays as it
			// is but is still re-rendered.
			if ( backgroundColor_[ 0 ] == 0 && backgroundColor_[ 1 ] == 0
					&& backgroundColor_[ 2 ] == 0 )
			{
				backgroundColor_[ 0 ] = 255;
				backgroundColor_[ 1 ] = 255;
				backgroundColor_[ 2 ] = 255;

			}
			else if ( backgroundColor_[ 0 ] == 255 && backgroundColor_[ 1 ] == 255
					&& backgroundColor_[ 2 ] == 255 )
			{
				backgroundColor_[ 0 ] = 0;
				backgroundColor_[ 1 ] = 0;
				backgroundColor_[ 2 ] = 0;
			}
			rightRenderer_.SetBackground( backgroundColor_ );
			leftRenderer_.SetBackground( backgroundColor_ );
			rightVTKPanel_.Render();
			leftVTKPanel_.Render();
		} // 'b'
		else if ( 'i' == keyChar )
		{
			inverted_ = !inverted_;
			this.recomputeLeftView();
		} // 'i'
	} // keyPressed()

	@Override
	public void keyReleased( KeyEvent e )
	{
	}

	@Override
	public void keyTyped( KeyEvent e )
	{
	}

	@Override
	public void mouseClicked( MouseEvent e )
	{
	}

	@Override
	public void mouseEntered( MouseEvent e )
	{
	}

	@Override
	public void mouseExited( MouseEvent e )
	{
	}

	@Override
	public void mousePressed( MouseEvent e )
	{
		Object source = e.getSource();
		if ( source == leftVTKPanel_ )
		{
			// In VTK a higher desired update rate trades quality for speed, so the other view
			// renders faster while a drag is in progress.
			rightRenderer_.GetRenderWindow().SetDesiredUpdateRate( 5.0 );
			rightVTKPanel_.Render();
		} // if
		else if ( source == rightVTKPanel_ )
		{
			leftRenderer_.GetRenderWindow().SetDesiredUpdateRate( 5.0 );
			leftVTKPanel_.Render();
		} // else if
	} // mousePressed()

	@Override
	public void mouseReleased( MouseEvent e )
	{
		Object source = e.getSource();
		if ( source == leftVTKPanel_ )
		{
			// Dropping the rate back on release lets the other view re-render at full quality.
			rightRenderer_.GetRenderWindow().SetDesiredUpdateRate( 0.01 );
			rightVTKPanel_.Render();
		} // if
		else if ( source == rightVTKPanel_ )
		{
			leftRenderer_.GetRenderWindow().SetDesiredUpdateRate( 0.01 );
			leftVTKPanel_.Render();
		} // else if
	}

	private void recomputeLeftView()
	{
		// Copying the clipping range makes both eyes clip at the same depths.
		leftActiveCam_.SetClippingRange( rightActiveCam_
				.GetClippingRange() );

		double[] position = rightActiveCam_.GetPosition();
		double[] focalPoint = rightActiveCam_.GetFocalPoint();
		double[] viewUp = rightActiveCam_.GetViewUp();
		double[] directionOfProjection = rightActiveCam_
				.GetDirectionOfProjection();
		// Cross product viewUp × directionOfProjection gives a sideways vector; with viewUp
		// (0,1,0) and direction (0,0,-1) it is (-1,0,0).
		double[] eyeVector = {
				viewUp[ 1 ] * directionOfProjection[ 2 ]
						- directionOfProjection[ 1 ] * viewUp[ 2 ],
				directionOfProjection[ 0 ] * viewUp[ 2 ] - viewUp[ 0 ]
						* directionOfProjection[ 2 ],
				viewUp[ 0 ] * directionOfProjection[ 1 ]
						- directionOfProjection[ 0 ] * viewUp[ 1 ] };

		int sign = inverted_ ? 1 : -1;
		// Position and focal point move by the same vector, so the two view directions stay
		// parallel; with sign 1 and eyeDistance_ 2, the example above gives a shift of +2 along x.
		leftActiveCam_.SetPosition( position[ 0 ] - sign
				* eyeDistance_ * eyeVector[ 0 ], position[ 1 ] - sign
				* eyeDistance_ * eyeVector[ 1 ], position[ 2 ] - sign
				* eyeDistance_ * eyeVector[ 2 ] );
		leftActiveCam_.SetFocalPoint( focalPoint[ 0 ] - sign
				* eyeDistance_ * eyeVector[ 0 ], focalPoint[ 1 ] - sign
				* eyeDistance_ * eyeVector[ 1 ], focalPoint[ 2 ] - sign
				* eyeDistance_ * eyeVector[ 2 ] );
		leftActiveCam_.SetViewUp( viewUp );
		leftVTKPanel_.Render();
	}

	/**
	 * Mirrors recomputeLeftView with the offset added instead of subtracted, so each method places
	 * its camera on the opposite side of the one it copies.
	 */
	private void recomputeRightView()
	{
		rightActiveCam_.SetClippingRange( leftActiveCam_
				.GetClippingRange() );

		double[] position = leftActiveCam_.GetPosition();
		double[] focalPoint = leftActiveCam_.GetFocalPoint();
		double[] viewUp = leftActiveCam_.GetViewUp();
		double[] directionOfProjection = leftActiveCam_
				.GetDirectionOfProjection();
		double[] eyeVector = {
				viewUp[ 1 ] * directionOfProjection[ 2 ]
						- directionOfProjection[ 1 ] * viewUp[ 2 ],
				directionOfProjection[ 0 ] * viewUp[ 2 ] - viewUp[ 0 ]
						* directionOfProjection[ 2 ],
				viewUp[ 0 ] * directionOfProjection[ 1 ]
						- directionOfProjection[ 0 ] * viewUp[ 1 ] };

		int sign = inverted_ ? 1 : -1;
		rightActiveCam_.SetPosition( position[ 0 ] + sign
				* eyeDistance_ * eyeVector[ 0 ], position[ 1 ] + sign
				* eyeDistance_ * eyeVector[ 1 ], position[ 2 ] + sign
				* eyeDistance_ * eyeVector[ 2 ] );
		rightActiveCam_.SetFocalPoint( focalPoint[ 0 ] + sign
				* eyeDistance_ * eyeVector[ 0 ], focalPoint[ 1 ] + sign
				* eyeDistance_ * eyeVector[ 1 ], focalPoint[ 2 ] + sign
				* eyeDistance_ * eyeVector[ 2 ] );

		rightActiveCam_.SetViewUp( viewUp );
		rightVTKPanel_.Render();
	}
}

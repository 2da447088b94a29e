// Stand-in for Icy's Canvas3D: a panel that holds one vtkPanel and shows no image.
package icy.canvas;

import icy.gui.viewer.Viewer;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import vtk.vtkPanel;
import vtk.vtkRenderer;

public class Canvas3D extends JPanel
{
	private final vtkPanel panel3D_ = new vtkPanel();

	/**
	 * The viewer is ignored here; Icy's Canvas3D renders that viewer's sequence.
	 */
	public Canvas3D( Viewer viewer )
	{
		super( new BorderLayout() );
		add( panel3D_ );
	}

	public vtkRenderer getRenderer()
	{
		return panel3D_.GetRenderer();
	}

	public vtkPanel getPanel3D()
	{
		return panel3D_;
	}
}

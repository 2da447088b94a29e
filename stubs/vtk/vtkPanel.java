// Stand-in for VTK's vtkPanel: a canvas that owns one renderer and draws nothing.
package vtk;

import java.awt.Canvas;

public class vtkPanel extends Canvas
{
	private final vtkRenderer renderer_ = new vtkRenderer();

	public vtkRenderer GetRenderer()
	{
		return renderer_;
	}

	public void Render()
	{
		// Only repaints; VTK renders the scene.
		repaint();
	}
}

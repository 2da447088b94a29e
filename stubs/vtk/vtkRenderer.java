// Stand-in for VTK's vtkRenderer: one camera, one render window and a background; draws nothing.
package vtk;

public class vtkRenderer
{
	private final vtkCamera activeCamera_ = new vtkCamera();
	private final vtkRenderWindow renderWindow_ = new vtkRenderWindow();
	private double[] background_ = { 0, 0, 0 };

	public vtkCamera GetActiveCamera()
	{
		return activeCamera_;
	}

	public vtkRenderWindow GetRenderWindow()
	{
		return renderWindow_;
	}

	/**
	 * Does nothing: there are no lights.
	 */
	public void LightFollowCameraOff()
	{
	}

	public void SetBackground( double[] background )
	{
		background_ = background.clone();
	}

	public double[] GetBackground()
	{
		return background_.clone();
	}
}

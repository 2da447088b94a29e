// Stand-in for VTK's vtkRenderWindow: keeps only the desired update rate.
package vtk;

public class vtkRenderWindow
{
	private double desiredUpdateRate_ = 0.0001;

	public void SetDesiredUpdateRate( double rate )
	{
		desiredUpdateRate_ = rate;
	}

	public double GetDesiredUpdateRate()
	{
		return desiredUpdateRate_;
	}
}

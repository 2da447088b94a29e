// Stand-in for Icy's PluginActionable: a plugin that the host runs.
package icy.plugin.abstract_;

import icy.main.Icy;
import icy.sequence.Sequence;

public abstract class PluginActionable
{
	public abstract void run();

	public Sequence getActiveSequence()
	{
		return Icy.getActiveSequence();
	}
}

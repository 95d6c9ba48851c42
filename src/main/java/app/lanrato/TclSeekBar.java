/*
 * Seek bar element that reuses every progress bar command, passing "SeekBar" to the superclass and
 * copying itself as a new TclSeekBar.
 */
package app.lanrato;

import mww.cade.runtime.BaseCommand;

public final class TclSeekBar extends ProgressBarComponent {

	public TclSeekBar () {
		super ("SeekBar");
	}

	@Override
	public final BaseCommand copy2 () {
		return new TclSeekBar ();
	}

	@Override
	public final Object clone () {
		return new TclSeekBar ();
	}

}

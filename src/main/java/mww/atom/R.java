package mww.atom;

public final class R {

	public static final class attr {
	}

	public static final class drawable {
	

		public static final int atom_splash=0x7f020000;

		public static final int ic_launcher=0x7f020001;

		public static final int icon=0x7f020002;

		public static final int notification=0x7f020003;

		public static final int lanrato_balloon_focused=0x7f020004;

		public static final int lanrato_balloon_unfocused=0x7f020005;

		public static final int lanrato_default_map_marker=0x7f020006;
	}

	public static final class layout {
	
		public static final int main=0x7f030000;
	}

	public static final class string {
	
		public static final int app_name=0x7f040000;

	}

	public static final class style {
	
		public static final int wait_progress=0x7f050000;

	}
}

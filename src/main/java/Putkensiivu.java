/*
 * Builds one 300-column stretch of a tunnel as two arrays of y coordinates: the ceiling edge and
 * the floor edge for each column. The constructor is told whether the previous stretch ended
 * thick, so that column 0 starts at that same height. arvoKatto and arvoLattia then pick a random
 * end thickness and call a shape routine that fills columns 0 to 299 so the last column lands
 * exactly on the thin or thick constant. The end-stretch constructor instead opens the tunnel: the
 * ceiling rises and the floor sinks one pixel per column.
 */
import java.awt.Image;
import java.util.Random;

public class Putkensiivu {
	/**
	 * Heights are screen y values, which grow downward. A thick ceiling reaches lower (124) than a
	 * thin one (49). A thick floor reaches higher (274) than a thin one (349). Thick walls
	 * therefore narrow the tunnel.
	 */
	public static final int OHUTKATTO = 49;
	public static final int PAKSUKATTO = 124;
	public static final int OHUTLATTIA = 349;
	public static final int PAKSULATTIA = 274;
	/**
	 * katto[x] is the ceiling edge y at column x, and lattia[x] is the floor edge y. Both arrays
	 * have exactly 300 entries.
	 */
	private int[] katto;
	private int[] lattia;
	private Image katonKuva;
	private Image lattianKuva;
	private final static Random rand = new Random();
	
	public Putkensiivu(boolean paksuKattoAlussa, boolean paksuLattiaAlussa) {
		katto = new int[300];
		lattia = new int[300];
		arvoKatto(paksuKattoAlussa);
		arvoLattia(paksuLattiaAlussa);
	}
	
	/**
	 * With loppuSiivu false this behaves like the two-argument constructor. With true, the flags
	 * only set the starting height of the opening edges.
	 */
	public Putkensiivu(boolean loppuSiivu, boolean paksuKattoAlussa, boolean paksuLattiaAlussa) {
		katto = new int[300];
		lattia = new int[300];
		if(!loppuSiivu) {
			arvoKatto(paksuKattoAlussa);
			arvoLattia(paksuLattiaAlussa);
		}
		else {
			luoLoppuKatto(paksuKattoAlussa);
			luoLoppuLattia(paksuLattiaAlussa);
		}
	}
	
	/**
	 * x must be 0..299; any other value throws ArrayIndexOutOfBoundsException.
	 */
	public int annaKatto(int x) {
		return katto[x];
	}
	
	public int annaLattia(int x) {
		return lattia[x];
	}
	
	public Image annaKatonKuva() {
		return katonKuva;
	}
	
	public Image annaLattianKuva() {
		return lattianKuva;
	}
	
	private void arvoKatto(boolean paksuAlussa) {
		// The end thickness is a 50/50 draw. The four conditions cover every start/end
		// combination, so exactly one routine fills the array.
		boolean paksuLopussa = (rand.nextInt(2) == 0);
		if(!paksuAlussa && !paksuLopussa) {
			luoOhutKatto();
		}
		if(paksuAlussa && paksuLopussa) {
			luoPaksuKatto();
		}
		if(!paksuAlussa && paksuLopussa) {
			luoLaskevaKatto();
		}
		if(paksuAlussa && !paksuLopussa) {
			luoNousevaKatto();
		}
	}
	
	private void arvoLattia(boolean paksuAlussa) {
		boolean paksuLopussa = (rand.nextInt(2) == 0);
		if(!paksuAlussa && !paksuLopussa) {
			luoOhutLattia();
		}
		if(paksuAlussa && paksuLopussa) {
			luoPaksuLattia();
		}
		// Here "laskeva" means the edge moves down, that is, y grows. For the floor that is thick
		// to thin, while for the ceiling luoLaskevaKatto goes thin to thick.
		if(paksuAlussa && !paksuLopussa) {
			luoLaskevaLattia();
		}
		if(!paksuAlussa && paksuLopussa) {
			luoNousevaLattia();
		}
	}
	
	//Luo ohuen katon koko siivun pituudelta.
	private void luoOhutKatto() {
		katto[0] = OHUTKATTO;
		int arpa = rand.nextInt(1);
	    switch(arpa) {
	    	case 0:
	    		for(int i=1; i<=299; i++) {
	    			katto[i] = OHUTKATTO;
	    		}
	    		break;
	    	case 1:
	    		break;
	    }
	}
	
	//Luo katon joka ensin paksunee hieman, tasoittuu ja ohenee sitten ohueksi.
	private void luoNousevaKatto() {
		// Worked heights: +1 per column up to 139 at column 15, flat until 55, then -1 for 90
		// columns down to 49 at column 145, matching the thin value from 146 on.
		katto[0] = PAKSUKATTO;
		int arpa = rand.nextInt(1);
	    switch(arpa) {
	    	case 0:
	    		for(int i=1; i<16; i++) {
	    			katto[i] = katto[i-1] + 1;
	    		}
	    		for(int i=16; i<56; i++) {
	    			katto[i] = katto[i-1];
	    		}
	    		for(int i=56; i<146; i++) {
	    			katto[i] = katto[i-1] - 1;
	    		}
	    		for(int i=146; i<=299; i++) {
	    			katto[i] = OHUTKATTO;
	    		}
	    		break;
	    	case 1:
	    		break;
	    }
	}
	
	//Luo katon joka paksunee ohuesta paksuksi.
	private void luoLaskevaKatto() {
		katto[0] = OHUTKATTO;
		// Three thin-to-thick shapes are chosen at random. All of them start at 49 and hold 124 in
		// column 299.
		int arpa = rand.nextInt(3);
	    switch(arpa) {
	    	case 0:
	    		for(int i=1; i<50; i++) {
	    			katto[i] = OHUTKATTO;
	    		}
	    		// Rises one pixel on each even column from 50 to 198, which is 75 steps: 49 + 75 =
	    		// 124 by column 198, the thick value used from 200 on.
	    		for(int i=50; i<200; i++) {
	    			if(i%2 == 0) {
	    				katto[i] = katto[i-1] + 1;
	    			}
	    			else {
	    				katto[i] = katto[i-1];
	    			}
	    		}
	    		for(int i=200; i<=299; i++) {
	    			katto[i] = PAKSUKATTO;
	    		}
	    		break;
	    	case 1:
	    		// Climbs to 139 at column 90, holds 140 until 130, then falls by one to 125 at
	    		// column 145, before 124 takes over at 146.
	    		for(int i=1; i<91; i++) {
	    			katto[i] = katto[i-1] + 1;
	    		}
	    		for(int i=91; i<131; i++) {
	    			katto[i] = 140;
	    		}
	    		for(int i=131; i<146; i++) {
	    			katto[i] = katto[i-1] - 1;
	    		}
	    		for(int i=146; i<=299; i++) {
	    			katto[i] = PAKSUKATTO;
	    		}
	    		break;
	    	case 2:
	    		for(int i=1; i<37; i++) {
	    			// Two pixels per column gives 49 + 72 = 121 at column 36, then 124 from column
	    			// 37.
	    			katto[i] = katto[i-1] + 2;
	    		}
	    		for(int i=37; i<=299; i++) {
	    			katto[i] = PAKSUKATTO;
	    		}
	    }
	}
	
	//Luo paksun katon.
	private void luoPaksuKatto() {
		katto[0] = PAKSUKATTO;
		int arpa = rand.nextInt(1);
	    switch(arpa) {
	    	case 0:
	    		for(int i=1; i<=299; i++) {
	    			katto[i] = PAKSUKATTO;
	    		}
	    		break;
	    	case 1:
	    		break;
	    }
	}
	
	//Seuraavat neljä metodia luovat lattian riittävän samanlaisena versiona edellä kuvatuista katoista.
	private void luoOhutLattia() {
		lattia[0] = OHUTLATTIA;
		int arpa = rand.nextInt(1);
	    switch(arpa) {
	    	case 0:
	    		for(int i=1; i<=299; i++) {
	    			lattia[i] = OHUTLATTIA;
	    		}
	    		break;
	    	case 1:
	    		break;
	    }
	}
	
	private void luoLaskevaLattia() {
		lattia[0] = PAKSULATTIA;
		int arpa = rand.nextInt(1);
	    switch(arpa) {
	    	case 0:
	    		// Mirrors the second thick-ceiling shape: 364 at column 90, 365 held until 130,
	    		// down to 350 at 145, then 349.
	    		for(int i=1; i<91; i++) {
	    			lattia[i] = lattia[i-1] + 1;
	    		}
	    		for(int i=91; i<131; i++) {
	    			lattia[i] = 365;
	    		}
	    		for(int i=131; i<146; i++) {
	    			lattia[i] = lattia[i-1] - 1;
	    		}
	    		for(int i=146; i<=299; i++) {
	    			lattia[i] = OHUTLATTIA;
	    		}
	    		break;
	    	case 1:
	    		break;
	    }
	}
	
	private void luoNousevaLattia() {
		lattia[0] = OHUTLATTIA;
		int arpa = rand.nextInt(2);
		switch(arpa) {
		case 0:
			// One pixel per column gives 349 - 75 = 274 at column 75, the thick value kept from
			// then on.
			for(int i=1; i<76; i++) {
				lattia[i] = lattia[i-1] - 1;
			}
			for(int i=76; i<=299; i++) {
				lattia[i] = PAKSULATTIA;
			}
			break;
		case 1:
			// Two pixels per column gives 277 at column 36, then 274 from column 37.
			for(int i=1; i<37; i++) {
				lattia[i] = lattia[i-1] - 2;
			}
			for(int i=37; i<=299; i++) {
				lattia[i] = PAKSULATTIA;
			}
			break;
		case 2:
			break;
		}
	}
	
	private void luoPaksuLattia() {
		lattia[0] = PAKSULATTIA;
		int arpa = rand.nextInt(1);
	    switch(arpa) {
	    	case 0:
	    		for(int i=1; i<=299; i++) {
	    			lattia[i] = PAKSULATTIA;
	    		}
	    		break;
	    	case 1:
	    		return;
	    }
	}
	
	private void luoLoppuLattia(boolean paksuAlussa) {
		if(paksuAlussa) {
			lattia[0] = PAKSULATTIA;
		}
		else {
			lattia[0] = OHUTLATTIA;
		}
		// Each column sinks one pixel, so a floor starting at 349 reaches 648 at column 299, well
		// below the usual tunnel.
		for(int i=1; i<=299; i++) {
			lattia[i] = lattia[i-1] + 1;
		}
	}
	
	private void luoLoppuKatto(boolean paksuAlussa) {
		if(paksuAlussa) {
			katto[0] = PAKSUKATTO;
		}
		else {
			katto[0] = OHUTKATTO;
		}
		for(int i=1; i<=299; i++) {
			// Each column rises one pixel, so a ceiling starting at 124 ends at -175, above the
			// top edge.
			katto[i] = katto[i-1] - 1;
		}
	}

}

/*
 * Runs the scrolling tunnel level. It chains 20 tunnel stretches and tracks the player in level
 * coordinates. A 20 ms Swing Timer drives actionPerformed, which moves the player, sometimes
 * spawns an enemy or item, slides enemies left and repaints the panel. The player climbs while
 * muutaMenosuunta(true) is in effect and sinks otherwise. Hitting a wall damages every character
 * and knocks the player back. Touching an enemy stops the timer and starts a fight, touching an
 * item removes and reports it, and reaching the final stretch stops the timer and opens the rest
 * stop. Enemies are kept in screen coordinates, while the player and items use level coordinates.
 */
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Ellipse2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.swing.Timer;

public class Putkikentta implements ActionListener {
	private Putkensiivu[] siivut;
	private int pelaajax;
	private int pelaajay;
	/**
	 * Ellipse rebuilt from pelaajax/pelaajay by paivitaPelaajanSijainti. It must be refreshed
	 * after every move because pelaajaEsineessa tests against it.
	 */
	private Ellipse2D pelaaja; 
	private List<Ellipse2D> viholliset;
	private Map<Esine, Point> esineet;
	private Putkikenttapaneeli paneeli;
	private Pelimoottori moottori;
	private boolean ylospain;
	private Timer ajastin;
	private final static Random rand = new Random();
	
	public Putkikentta(Pelimoottori moottori) {
		this.moottori = moottori;
		paneeli = new Putkikenttapaneeli(this);
		viholliset = new ArrayList<Ellipse2D>();
		esineet = new HashMap<Esine, Point>();
		ajastin = new Timer(20, this);
		pelaajax = 100;
		pelaajay = 170;
		// The player ellipse is built before the timer starts, so the first tick's item check has
		// a shape to test.
		paivitaPelaajanSijainti();
		ylospain = false;
		luoKentta();
		ajastin.start();
	}
	
	/**
	 * Stretch 0 starts thin, stretches 1 to 18 begin with whatever thickness their predecessor has
	 * in column 299, and stretch 19 is the opening end stretch. For example, a ceiling ending at
	 * 124 makes the next stretch start thick.
	 */
	public void luoKentta() {
		siivut = new Putkensiivu[20];
		siivut[0] = new Putkensiivu(false, false);
		for(int i=1; i<siivut.length - 1; i++) {
			// Only an exact match with the thick constant counts as thick; any other end value,
			// such as 49, counts as thin.
			boolean paksuKatto = (siivut[i-1].annaKatto(299) == Putkensiivu.PAKSUKATTO);
			boolean paksuLattia = (siivut[i-1].annaLattia(299) == Putkensiivu.PAKSULATTIA);
			siivut[i] = new Putkensiivu(paksuKatto, paksuLattia);
		}
		boolean paksuKatto = (siivut[siivut.length-2].annaKatto(299) == Putkensiivu.PAKSUKATTO);
		boolean paksuLattia = (siivut[siivut.length-2].annaLattia(299) == Putkensiivu.PAKSULATTIA);
		siivut[siivut.length - 1] = new Putkensiivu(true, paksuKatto, paksuLattia);
	}
	
	public int annaPelaajax() {
		return pelaajax;
	}
	
	public int annaPelaajay() {
		return pelaajay;
	}
	
	public Timer annaAjastin() {
		return ajastin;
	}
	
	public List<Ellipse2D> annaViholliset() {
		return viholliset;
	}
	
	public Map<Esine, Point> annaEsineet() {
		return esineet;
	}
	
	/**
	 * Splits the level x into stretch and column: x = 650 gives column 50 of stretch 2. Past the
	 * level it returns 0, a ceiling at the very top. A negative x yields a negative column and the
	 * stretch throws ArrayIndexOutOfBoundsException.
	 */
	public int annaKatto(int x) {
		int jakojaannos = x%300;
		int siivunNumero = (x-jakojaannos) / 300;
		if(siivunNumero >= siivut.length) {
			return 0;
		}
		return siivut[siivunNumero].annaKatto(jakojaannos);
	}
	
	public int annaLattia(int x) {
		int jakojaannos = x%300;
		int siivunNumero = (x-jakojaannos) / 300;
		if(siivunNumero >= siivut.length) {
			// 1000 puts the floor far below anything drawn, so nothing blocks there.
			return 1000;
		}
		return siivut[siivunNumero].annaLattia(jakojaannos);
	}
	
	public Putkikenttapaneeli annaPaneeli() {
		return paneeli;
	}
	
	public int annaKentanPituus() {
		return siivut.length*300;
	}
	
	public Pelimoottori annaMoottori() {
		return moottori;
	}
	
	public void siirraPelaajaa() {
		// The player advances 5 pixels right per tick and moves 5 pixels up or down depending on
		// the direction flag.
		int siirtymax = 5;
		int siirtymay = 0;
		if(annaMenosuunta()) {
			siirtymay = -5;
		}
		else {
			siirtymay = 5;
		}
		// With a level length of 6000, this stops the run once pelaajax reaches 5695, inside the
		// final stretch.
		if(pelaajax + siirtymax + 300 >= annaKentanPituus()) {
			ajastin.stop();
			annaMoottori().aloitaTaukopaikka();
			return;
		}
		// Each character takes 8 damage. The player is pushed back three steps, 15 pixels left and
		// 15 pixels against the vertical motion, and does not advance this tick.
		if(pelaajaEsteessa(siirtymax, siirtymay)) {
			for(Olento o : annaMoottori().annaHahmot()) {
				o.otaVahinkoa(8);
				annaMoottori().paivitaHahmojenElinvoima();
				if(annaMoottori().kaikkiHahmotKuolleet()) {
					ajastin.stop();
					annaMoottori().lopetaPeli();
				}
			}
			pelaajax += -3*siirtymax;
			pelaajay += -3*siirtymay;
			paivitaPelaajanSijainti();
			return;
		}
		if(pelaajaVihollisessa() != null) {
			// The enemy is removed before the fight begins, so it cannot trigger again once the
			// timer is restarted. The direction is reset to sinking.
			viholliset.remove(pelaajaVihollisessa());
			ajastin.stop();
			ylospain = false;
			annaMoottori().aloitaTappelu();
		}
		else if(pelaajaEsineessa() != null) {
			// On an item tick the player stays in place; movement resumes next tick.
			Esine e = pelaajaEsineessa();
			esineet.remove(e);
			paneeli.esineLoydetty(e);
			annaMoottori().esineLoydetty(e);
		}
		else {
			pelaajax += siirtymax;
			pelaajay += siirtymay;
			paivitaPelaajanSijainti();
		}
	}
	
	public boolean pelaajaEsteessa(int siirtymax, int siirtymay) {
		// Uses a 65×65 ellipse at the next position. It samples level columns uusix to uusix + 59
		// and reports a hit when a ceiling or floor edge point falls inside the ellipse.
		Ellipse2D siirrettyPelaaja = new Ellipse2D.Double(pelaajax + siirtymax, pelaajay + siirtymay, 65, 65);
		int uusix = pelaajax + siirtymax;
		for(int i=uusix; i<uusix + 60; i++) {
			if(siirrettyPelaaja.contains(i, annaKatto(i))) {
				return true;
			}
			if(siirrettyPelaaja.contains(i, annaLattia(i))) {
				return true;
			}
		}
		return false;
	}
	
	public Ellipse2D pelaajaVihollisessa() {
		// Shifts the player into screen coordinates by subtracting the viewport's left edge,
		// because enemies are stored in screen space.
		Ellipse2D muunnettuPelaaja = new Ellipse2D.Double(pelaajax - paneeli.annaPaneelinVasenLaita(), pelaajay, 65, 65);
		for(Ellipse2D vihollinen : annaViholliset()) {
			if(muunnettuPelaaja.intersects(vihollinen.getBounds2D())) {
				return vihollinen;
			}
		}
		return null;
	}
	
	public Esine pelaajaEsineessa() {
		// Finds an overlapping 40×40 item position, then searches the keys for the item stored at
		// that equal point.
		for(Point p : esineet.values()) {
			Ellipse2D esineenSijainti = new Ellipse2D.Double(p.getX(), p.getY(), 40, 40);
			if(pelaaja.intersects(esineenSijainti.getBounds2D())) {
				for(Esine e : esineet.keySet()) {
					if(esineet.get(e).equals(p)) {
						return e;
					}
				}
			}
		}
		return null;
	}
	
	public boolean annaMenosuunta() {
		return ylospain;
	}
	
	public void paivitaPelaajanSijainti() {
		pelaaja = new Ellipse2D.Double(pelaajax, pelaajay, 65, 65);
	}
	
	public void muutaMenosuunta(boolean ylos) {
		ylospain = ylos;
	}
	
	private void luoVihollinen() {
		// Spawns 100 pixels past the panel's right edge. The spawn is skipped while any enemy is
		// within 400 pixels horizontally.
		Ellipse2D uusiVihollinen = new Ellipse2D.Double(paneeli.getWidth() + 100, 175, 45, 45);
		for(Ellipse2D vihollinen : annaViholliset()) {
			if(Math.abs(vihollinen.getX() - uusiVihollinen.getX()) < 400) {
				return;
			}
		}
		viholliset.add(new Ellipse2D.Double(paneeli.getWidth() + 100, 185, 45, 45));
	}
	
	private void luoEsine() {
		Esine uusiEsine = Esine.luoEsine();
		// The item is placed 600 pixels ahead of the player at y 180. It is dropped if that lies
		// in the last 300 columns or within 100 pixels of another item.
		Point esineenSijainti = new Point(pelaajax + 600, 180);
		if(esineenSijainti.getX() >= annaKentanPituus() - 300) {
			return;
		}
		for(Point p : esineet.values()) {
			if(Math.abs(p.getX() - esineenSijainti.getX()) < 100) {
				return;
			}
		}
		esineet.put(uusiEsine, esineenSijainti);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		siirraPelaajaa();
		// A 1 in 150 chance per 20 ms tick, which averages one attempt every 3 seconds.
		if(rand.nextInt(150) == 0) {
			luoVihollinen();
		}
		for(Ellipse2D vihollinen : viholliset) {
			double vihollinenx = vihollinen.getX();
			double vihollineny = vihollinen.getY();
			// Enemies slide 9 screen pixels left per tick, independent of the player's scrolling.
			vihollinen.setFrame(vihollinenx - 9, vihollineny, 45, 45);
		}
		if(rand.nextInt(250) == 0) {
			luoEsine();
		}
		paneeli.repaint();
	}
	
}

/*
 * Draws the tunnel level with a viewport whose left edge in level coordinates is pelaajax minus
 * 100, so the player always appears at screen x 100. Each repaint fills the backdrop and draws the
 * background image shifted by the player's height. It then fills ceiling and floor polygons
 * sampled per pixel column, draws the bat sprite, enemies (already in screen space) and items
 * converted from level space. A fading text then describes the last found item. Mouse press and
 * release switch the level between climbing and sinking.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class Putkikenttapaneeli extends Pelipaneeli {
	/**
	 * Fixed screen x of the player; annaPaneelinVasenLaita and annaPaneelinOikeaLaita derive the
	 * viewport from it.
	 */
	public static final int PELAAJAX = 100;
	private Putkikentta kentta;
	private Image pelaaja;
	private Image vihollinen;
	private Image lepakko1;
	private Image lepakko2;
	private Image tausta;
	/**
	 * Counts repaints since the last wing-frame change.
	 */
	private int lepakkolaskuri;
	/**
	 * Counts repaints since an item was found; it drives the fade and drift of esinekuvaus.
	 */
	private int esinelaskuri;
	private String esinekuvaus;
	
	public Putkikenttapaneeli(Putkikentta kentta) {
		super();
		lepakkolaskuri = 0;
		this.kentta = kentta;
		setBackground(Color.BLACK);
		File tausta = new File("lentotausta.jpg");
		File lepakko1 = new File("lepakko_1.png");
		File lepakko2 = new File("lepakko_2.png");
		File vihollinen = new File("vihollinen.png");
		try {
			this.lepakko1 = ImageIO.read(lepakko1);
			this.lepakko2 = ImageIO.read(lepakko2);
			this.vihollinen = ImageIO.read(vihollinen);
			pelaaja = this.lepakko1;
			this.tausta = ImageIO.read(tausta);
		}
		catch (IOException ex) {
			// On failure the images stay null and the error is reported through the window.
			this.kentta.annaMoottori().annaIkkuna().naytaVirheIlmoitus(new IOException("Kentän grafiikan lataaminen epäonnistui."));
		}
		addMouseListener(new Hiirenkuuntelija());
	}
	
	public Putkikentta annaKentta() {
		return kentta;
	}
	
	public int annaPaneelinVasenLaita() {
		return kentta.annaPelaajax() - PELAAJAX;
	}
	
	public int annaPaneelinOikeaLaita() {
		return kentta.annaPelaajax() - PELAAJAX + getWidth();
	}
	
	public void esineLoydetty(Esine esine) {
		esinelaskuri = 0;
		esinekuvaus = esine.annaVaikutuksenKuvaus();
	}
	
	@Override
	public void paintComponent(Graphics g) {
		Graphics2D g2d = (Graphics2D) g;
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setPaint(new Color(40, 40, 50));
		g2d.fill(new Rectangle(0, 0, getWidth(), getHeight()));
		// The background follows the player vertically: at pelaajay 170 it is drawn at y 5.
		g2d.drawImage(tausta, 0, kentta.annaPelaajay() - 165, null);
		
		g2d.setPaint(getBackground());
		Polygon katto = new Polygon();
		// The polygon runs from the top-left corner along the ceiling edge and back to the
		// top-right corner. A lookup exception stops sampling early, and the polygon is still
		// closed.
		katto.addPoint(0, 0);
		for(int x=0; x<getWidth(); x++) {
			int katonKorkeus = 0;
			try {
				katonKorkeus = kentta.annaKatto(x + annaPaneelinVasenLaita());
			}
			catch (ArrayIndexOutOfBoundsException ex) {
				break;
			}
			katto.addPoint(x, katonKorkeus);
		}
		katto.addPoint(getWidth(), 0);
		g2d.fill(katto);
		
		g2d.setPaint(new Color(10, 10, 20));
		Polygon lattia = new Polygon();
		lattia.addPoint(0, getHeight());
		for(int x=0; x<getWidth(); x++) {
			int lattianKorkeus = 0;
			try {
				lattianKorkeus = kentta.annaLattia(x + annaPaneelinVasenLaita());
			}
			catch (ArrayIndexOutOfBoundsException ex) {
				break;
			}
			lattia.addPoint(x, lattianKorkeus);
		}
		lattia.addPoint(getWidth(), getHeight());
		g2d.fill(lattia);
		
		paivitaPelaajanKuva();
		g2d.drawImage(pelaaja, PELAAJAX, kentta.annaPelaajay(), null);
		
		g2d.setPaint(new Color(200, 10, 10));
		for(Ellipse2D vihollinen : kentta.annaViholliset()) {
			int x = (int) vihollinen.getX();
			int y = (int) vihollinen.getY() - 5;
			g2d.drawImage(this.vihollinen, x, y, null);
		}
		
		for(Esine e : kentta.annaEsineet().keySet()) {
			Point p = kentta.annaEsineet().get(e);
			// Visible if x lies between the left edge minus 40, the item width, and the right
			// edge, so partly visible items at the left still show.
			if(p.getX() > annaPaneelinVasenLaita() - 40 && p.getX() < annaPaneelinOikeaLaita()) {
				int x = (int) p.getX();
				int y = (int) p.getY();
				g2d.drawImage(e.annaKuva().getImage(), x - annaPaneelinVasenLaita(), y, null);
			}
		}
		
		// The text stays for 21 repaints, counter values 0 to 20, and is then cleared.
		if(esinelaskuri > 20) {
			esinekuvaus = null;
			esinelaskuri = 0;
		}
		if(esinekuvaus != null) {
			// Fades toward black and drifts up and left. At count 10 the colour is (170, 90, 10),
			// drawn at x 50, 30 pixels above the player. All components stay non-negative up to
			// count 20.
			g2d.setColor(new Color(230 - esinelaskuri*6, 120 - esinelaskuri*3, 20 - esinelaskuri));
			g2d.setFont(new Font("Arial Black", Font.PLAIN, 14));
			g2d.drawString(esinekuvaus, 70 - esinelaskuri*2, kentta.annaPelaajay() - esinelaskuri*3);
			esinelaskuri++;
		}
	}
	
	/**
	 * When not climbing it always shows the first frame. While climbing, the first flap comes
	 * after five repaints from a press, then every four.
	 */
	public void paivitaPelaajanKuva() {
		if(!kentta.annaMenosuunta()) {
			pelaaja = lepakko1;
		}
		else {
			if(lepakkolaskuri > 3) {
				lepakkolaskuri = 0;
				if(pelaaja == lepakko1) {
					pelaaja = lepakko2;
				}
				else {
					pelaaja = lepakko1;
				}
			}
			lepakkolaskuri++;
		}
	}
	
	private class Hiirenkuuntelija extends MouseAdapter {
		@Override
		public void mousePressed(MouseEvent e) {
			// Pressing shows the second frame at once and restarts the flap counter.
			pelaaja = lepakko2;
			lepakkolaskuri = 0;
			kentta.muutaMenosuunta(true);
		}
		
		@Override
		public void mouseReleased(MouseEvent e) {
			kentta.muutaMenosuunta(false);
		}
	}

}

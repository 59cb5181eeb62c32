/*
 * The main Swing window, which switches between the start menu, story and help panels, and the
 * in-game layout. The in-game layout has a top bar with each character's health bar and the money
 * count, plus a black centre panel that holds one Pelipaneeli at a time. Panels are also kept in a
 * map under their toString name so they can be shown again by name. All buttons share the
 * Nappulakuuntelija logic, which chooses an action by the button's text. The whole Pelimoottori is
 * written to and read from peli.ser with Java serialization, and a loaded engine is given this
 * window and replaces the current one.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class Ikkuna extends JFrame
{
    private Pelimoottori moottori;
    private Tarinapaneeli peliohje;
    /**
     * Key is each panel's toString value, so two panels with the same name cannot both be stored.
     */
    private Map<String, Pelipaneeli> pelipaneelit;
    /**
     * The panel currently inside taytepaneeli; it stays null until the first call to
     * naytaPelipaneeli.
     */
    private Pelipaneeli pelipaneeli;
    /**
     * This field, hahmotiedot and rahat are created only in luoPeliAsemointi. naytaPelipaneeli,
     * paivitaHahmotiedot and paivitaRahatilanne must not run before that.
     */
    private JPanel taytepaneeli;
    private JPanel hahmotiedot;
    private JLabel rahat;

    
    /**
     * Rakentaa uuden graafisen käyttöliittymän pääikkunan
     * @param moottori  pelimoottori, johon yhdistetään
     */
    public Ikkuna(Pelimoottori moottori)
    {
        this.moottori = moottori;
        pelipaneelit = new HashMap<String, Pelipaneeli>();
       
        setLayout(new BorderLayout());
        setPreferredSize(new Dimension(600, 550));
        
        // The menu is built first so the help panel can reuse its background colour.
        JPanel alkuMenu = luoAlkuMenu();
                
        naytaPaneeli(alkuMenu);
        
        peliohje = new Tarinapaneeli(Tarinapaneeli.OHJE,
                                     new Nappulakuuntelija(),
                                     "Takaisin alkuun",
                                     alkuMenu.getBackground(),
                                     Color.BLACK,
                                     new ImageIcon("aurinko.gif"));
        peliohje.annaTekstikentta().setFont(new Font("Arial",
                                            Font.PLAIN, 13));
        
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        // pack fixes the final size before setLocationRelativeTo centres the window, and
        // setVisible comes last so the window appears already laid out.
        pack();
        setLocationRelativeTo(null);         //Ikkuna keskelle ruutua
        setTitle("Lentorottapeli");        
        setVisible(true);
    }
    
    /**
     * Rakentaa alkumenun aloituspaneeliksi
     * @return rakennettu menu
     */
    private JPanel luoAlkuMenu()
    {
        Color tausta = new Color(105, 125, 140);
        
        JPanel aloituspaneeli = new JPanel();
        aloituspaneeli.setBackground(tausta);
        aloituspaneeli.setLayout(new BoxLayout(aloituspaneeli, BoxLayout.Y_AXIS));
        aloituspaneeli.setBorder(BorderFactory.createEmptyBorder(15, 10, 15, 10));
        
        JLabel kuva = new JLabel();
        kuva.setIcon(new ImageIcon("aurinko.gif"));          //Aurinkokuva
        kuva.setAlignmentX(Component.CENTER_ALIGNMENT);
        kuva.setBackground(tausta);
        aloituspaneeli.add(kuva);
        
        aloituspaneeli.add(Box.createRigidArea(new Dimension(0, 5)));
        
        JLabel otsikko = new JLabel("Lentorottapeli");
        otsikko.setAlignmentX(Component.CENTER_ALIGNMENT);
        otsikko.setForeground(Color.BLACK);
        otsikko.setFont(new Font("Georgia", Font.BOLD, 26));
        aloituspaneeli.add(otsikko);        
        
        JPanel nappulapaneeli = new JPanel();                //Napeille oma paneeli
        nappulapaneeli.setLayout(new BoxLayout(nappulapaneeli,
                                                    BoxLayout.Y_AXIS));
        nappulapaneeli.setBackground(tausta);
        nappulapaneeli.setBorder(BorderFactory.createEmptyBorder(15, 0, 0, 0));
          
        // These labels also act as commands, because Nappulakuuntelija compares button text;
        // renaming one breaks its action.
        JButton aloitaNappi = luoNappi("Aloita peli");
        JButton lataaNappi = luoNappi("Lataa peli");
        JButton ohjeNappi = luoNappi("Peliohje");
        JButton lopetaNappi = luoNappi("Lopeta");
        
        ArrayList<JButton> nappulat = new ArrayList<JButton>();
        nappulat.add(aloitaNappi);
        nappulat.add(lataaNappi);
        nappulat.add(ohjeNappi);
        nappulat.add(lopetaNappi);
       
        for (JButton nappula : nappulat)
        {
            nappula.setAlignmentX(Component.CENTER_ALIGNMENT);
            // Each button gets its own listener instance, but all instances behave the same
            // because the choice is made by text.
            nappula.addActionListener(new Nappulakuuntelija());
            nappulapaneeli.add(nappula);
            nappulapaneeli.add(Box.createRigidArea(new Dimension(0, 3)));
        }
        aloituspaneeli.add(nappulapaneeli);
        
        return aloituspaneeli;
    }
    
    /**
     * Rakentaa graafisen paneeliston pelinäkymää varten
     */
    
    private void luoPeliAsemointi()
    {        
        // Clears whatever menu or story panel was shown before building the game layout.
        getContentPane().removeAll();
        
        JPanel ylapaneeli = new JPanel();
        Border tyhjaReuna = BorderFactory.createEmptyBorder(2, 8, 2, 8);
        Border nakyvaReuna = BorderFactory.createMatteBorder(0, 0, 2, 0,
                                                             new Color(117, 124, 158));
        ylapaneeli.setBorder(BorderFactory.createCompoundBorder(nakyvaReuna, tyhjaReuna));
        ylapaneeli.setBackground(new Color(250, 250, 250));
        ylapaneeli.setLayout(new BoxLayout(ylapaneeli, BoxLayout.X_AXIS));
        
        hahmotiedot = new JPanel();
        hahmotiedot.setBackground(ylapaneeli.getBackground());
        // Two columns, so each character takes one row: its name label, then its health bar.
        hahmotiedot.setLayout(new GridLayout(0, 2, 2, 2));
        // Must come after hahmotiedot is assigned, because the update fills that panel.
        paivitaHahmotiedot();
        ylapaneeli.add(hahmotiedot);
        
        rahat = new JLabel();
        rahat.setIcon(new ImageIcon("raha.gif"));
        rahat.setToolTipText("Rahatilanne");
        rahat.setFont(new Font("Arial", Font.BOLD, 13));
        // rahat must exist before this update sets its text.
        paivitaRahatilanne();
        ylapaneeli.add(rahat);
        
        getContentPane().add(ylapaneeli, BorderLayout.NORTH);
        
        taytepaneeli = new JPanel();
        taytepaneeli.setBackground(Color.BLACK);
        taytepaneeli.setLayout(new BoxLayout(taytepaneeli, BoxLayout.Y_AXIS));
        getContentPane().add(taytepaneeli, BorderLayout.CENTER);
        
        getContentPane().validate();
    }
    
    public void naytaLoppupaneeli(String teksti)
    {
        // The end screen offers a single button back to the start menu.
        Tarinapaneeli lopetus = new Tarinapaneeli(teksti, new Nappulakuuntelija(),
                                                              "Takaisin alkuun");
        naytaPaneeli(lopetus);
    }
    
    /**
     * Korvaa ikkunan koko sisällön annetulla paneelilla, esimerkiksi
     * alku- tai loppuruudulla
     * @param paneeli näytettävä paneeli
     */
    public void naytaPaneeli(JPanel paneeli)
    {
        // Replaces everything in the content pane, including any in-game layout.
        getContentPane().removeAll();
        getContentPane().add(paneeli, BorderLayout.CENTER);
        getContentPane().validate();
        validate();
    }
    
    /**
     * Vaihtaa näytettävän pelipaneelin ja tallentaa sen nimellään;
     * samanniminen aiempi paneeli korvataan
     * @param paneeli näytettävä pelipaneeli
     */
    public void naytaPelipaneeli(Pelipaneeli paneeli)
    {
        // The panel's toString value is its storage key.
        String nimi = paneeli.toString();
        
        // A different panel under the same name is dropped from the map and replaced by the new
        // one.
        if (pelipaneelit.containsKey(nimi) && pelipaneelit.get(nimi) != paneeli)
        {
            pelipaneelit.remove(nimi);
        }
        
        pelipaneelit.put(nimi, paneeli);
        
        // Only the previously shown panel is removed, so taytepaneeli holds at most one game panel
        // at a time.
        if (pelipaneeli != null)
        {
            taytepaneeli.remove(pelipaneeli);
        }
        
        
        taytepaneeli.add(paneeli);       
        pelipaneeli = paneeli;
        validate();
    }
    
    /**
     * Näyttää nimen perusteella aiemmin tallennetun pelipaneelin
     * @param paneelinNimi haettavan paneelin nimi
     * @return näytetty paneeli tai null, jos nimellä ei löydy paneelia
     */
    public Pelipaneeli naytaPelipaneeli(String paneelinNimi)
    {
        // For an unknown name nothing is shown and null is returned.
        if (pelipaneelit.containsKey(paneelinNimi))
        {
            Pelipaneeli paneeli = pelipaneelit.get(paneelinNimi);
            naytaPelipaneeli(paneeli);
            return paneeli;
        }
        
        return null;
    }
    
    public void paivitaYlapaneeli()
    {
        paivitaHahmotiedot();
        paivitaRahatilanne();
    }
    
    public void paivitaRahatilanne()
    {
        rahat.setText(" " + moottori.annaRahatilanne());
    }
    
    /**
     * Tyhjentaa hahmotiedot ylapaneelista ja laittaa tilalle paivitetyt,
     * mukana oma elinvoimapalkki kullekin hahmolle
     */
    public void paivitaHahmotiedot()
    {
        // The panel is rebuilt from scratch each time, so the rows always match the engine's
        // current characters.
        hahmotiedot.removeAll();
                         
        for (int i = 0; i < moottori.annaHahmot().size(); i++)
        {
            Hahmo h = moottori.annaHahmot().get(i);
            
            JLabel nimi = new JLabel(h.annaNimi());
            nimi.setFont(new Font("Arial", Font.BOLD, 12));
            nimi.setForeground(Color.BLACK);
            
            JPanel elinvoima = new JPanel();
            elinvoima.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 5));
            JPanel elinvoimaNyt = new JPanel();
            JPanel elinvoimaKoko = new JPanel();
            
            int hp = h.annaElinvoima();
            int kokoHp = h.annaAlkuelinvoima();
            
            Color vari = new Color(70, 200, 70);
            
            // Uses integer division. With full health 90, health below 22 is red, below 45 is
            // yellow, and the rest is green.
            if (kokoHp/4 > hp)
            {
                vari = new Color(250, 55, 55);
            }
            else if (kokoHp/2 > hp)
            {
                vari = new Color(240, 205, 70);
            }
            
            elinvoimaNyt.setBackground(vari);
            
            // Two pixels per health point, with the grey bar covering the missing part. For
            // example, 40 of 90 gives 80 coloured pixels and 100 grey ones.
            elinvoimaNyt.setPreferredSize(new Dimension(hp * 2,8));
            elinvoimaKoko.setPreferredSize(new Dimension((kokoHp - hp) * 2,8));
            elinvoimaKoko.setBackground(new Color(150, 150, 150));
            
            elinvoima.add(elinvoimaNyt);
            elinvoima.add(elinvoimaKoko);
            elinvoima.setBackground(hahmotiedot.getBackground());
            elinvoima.setForeground(Color.BLACK);
            elinvoima.setToolTipText(hp + "/" + kokoHp);
            
            hahmotiedot.add(nimi);
            hahmotiedot.add(elinvoima);    
        }
 
        hahmotiedot.validate();
    }
    
    
    /**
     * Tallentaa pelimoottorin sarjallistettuna tallennetiedostoon peli.ser
     * @return onnistuiko tallentaminen
     */
    public boolean tallennaPeli()
    {
        // A relative path, so the file sits in the program's working directory.
        File tiedosto = new File("peli.ser");
        try (FileOutputStream tuloste = new FileOutputStream(tiedosto))
        {
            ObjectOutputStream os = new ObjectOutputStream(tuloste);
            // Writes the engine's whole object graph; anything reachable that is not serializable
            // causes an IOException, which shows a dialog and returns false.
            os.writeObject(moottori);
            os.close();
            return true;
        }
        catch (IOException ex)
        {
            naytaVirheIlmoitus(ex);
            return false;
        }
    }
    
    /*
     * Lataa pelin tallennustiedostosta, ottaa ladatun pelimoottorin
     * käyttöön ja palauttaa false, jos lataus ei onnistu
     */
    public boolean lataaPeli()
    {
        File tiedosto = new File("peli.ser");
        try (FileInputStream syote = new FileInputStream(tiedosto))
        {
            ObjectInputStream is = new ObjectInputStream(syote);
            // Any Exception is caught here, including a missing file, a ClassNotFoundException or
            // a failed cast.
            Pelimoottori moottori = (Pelimoottori) is.readObject();
            // The loaded engine is linked to this window before it replaces the current one, so
            // its later calls reach this window.
            moottori.asetaIkkuna(this);
            this.moottori = moottori;
            // Refreshes the top bar from the newly loaded engine's characters and money.
            paivitaYlapaneeli();
            this.moottori.palaaTaukopaikkaan();                     
            return true;
        }
        catch (Exception ex)
        {
            naytaVirheIlmoitus(ex);
            // On failure the start menu replaces the partly built game layout.
            naytaPaneeli(luoAlkuMenu());
            return false;
        }
    }
    
    /**
     * Static, so the same button styling is available without a window instance.
     */
    public static JButton luoNappi(String teksti)
    {
        JButton nappi = new JButton(teksti);
        nappi.setBackground(new Color(230, 180, 70));
        nappi.setForeground(new Color(21, 21, 21));
        nappi.setFont(new Font("Arial", Font.BOLD, 12));
        
        return nappi;
    }
        
    /**
     * Näyttää virheestä yksinkertaisen ponnahdusikkunan
     * @param ex näytettävä virhe
     */
    public void naytaVirheIlmoitus(Exception ex)
    {
        String teksti = "Ohjelma on kohdannut odottamattoman virheen. \n" +
                        " Osa pelistä saattaa toimia epätäydellisesti. \n";
        
        // A non-null exception message replaces the default text.
        if (ex.getMessage() != null)
        {
            teksti = ex.getMessage();
        }
        
        JOptionPane.showMessageDialog(this, teksti, "Odottamaton virhe", 
                                                        JOptionPane.ERROR_MESSAGE);
        ex.printStackTrace();
    }
    
    public void naytaVakavaVirheIlmoitus(Exception ex)
    {
        String teksti = "Ohjelma on kohdannut vakavan virheen ja sulkeutuu.";
        if (ex.getMessage() != null)
        {
            teksti = ex.getMessage();
        }
        
        JOptionPane.showMessageDialog(this, teksti, "Vakava virhe", 
                                                        JOptionPane.ERROR_MESSAGE);
        
        ex.printStackTrace();
        // showMessageDialog is modal, so the program exits with status 1 only after the user
        // closes the dialog.
        System.exit(1);
    }
    
    
    private class Nappulakuuntelija implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            // Assumes every source is a JButton; any other source would raise ClassCastException.
            JButton b = (JButton) e.getSource();
            
            // These are separate if blocks, but the labels are all different, so at most one
            // branch runs per click.
            if (b.getText().equals("Aloita peli"))
            {
                getContentPane().removeAll();
                // Passes this listener so that the story panel's "Jatka" button comes back to this
                // method.
                getContentPane().add(new Tarinapaneeli(Tarinapaneeli.ALKU, this, "Jatka"), 
                                             BorderLayout.CENTER);
                validate();
            }
            
            if (b.getText().equals("Lataa peli"))
            {
                // The layout must exist before loading, because lataaPeli calls paivitaYlapaneeli,
                // which writes into hahmotiedot and rahat.
                luoPeliAsemointi();
                lataaPeli();
            }
            
            if (b.getText().equals("Peliohje"))
            {
                naytaPaneeli(peliohje);
            }
            
            if (b.getText().equals("Lopeta"))
            {
                System.exit(0);
            }                        
            
            if (b.getText().equals("Jatka"))
            {
                // Builds the layout for the same reason before the engine starts the game.
                luoPeliAsemointi();
                moottori.aloitaPeli();
            }
            
            if (b.getText().equals("Takaisin alkuun"))
            {
                // A new menu is built each time rather than reusing the earlier one.
                naytaPaneeli(luoAlkuMenu());
            }
        }
    }
}

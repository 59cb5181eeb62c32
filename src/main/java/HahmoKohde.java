/**
 * Tämänlainen taukopaikka sisältää hahmon
 */
public class HahmoKohde extends TaukopaikkaKohde
{
    private Hahmo hahmo;
    
    public HahmoKohde(String teksti, Hahmo hahmo)
    {
        super(teksti);
        this.hahmo = hahmo;
    }
    
    public Hahmo annaHahmo()
    {
        return this.hahmo;
    }
    
    /**
     * Sama tyhjentäminen kuin esinettä käytettäessä
     */
    public void hahmoLoydetty()
    {
        // After this, annaHahmo returns null, so callers must check for it.
        this.hahmo = null;
    }
}

/**
 * A playable character with starting health 70, speed 80, strength 50 and defence 60, whose skills
 * are Lyo and Hypnotisoi.
 */
public class Cruim extends Hahmo
{
    public Cruim(Pelimoottori peli)
    {
        super("Cruim", "olento_cruim.png", 70, 80, 50, 60, peli);
        
        Taito[] taidot = {new Lyo(), new Hypnotisoi()};
        this.taidot = taidot;
    }
    
    public String genetiivi()
    {
        return "Cruimin";
    }
}

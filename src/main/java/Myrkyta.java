/**
 * Myrkytä-taito.
 */
public class Myrkyta extends Taito {
    
    /**
     * Luo taidon myrkytä.
     */
    public Myrkyta() {
        this.nimi = "Myrkytä";
    }
    
    /**
     * Myrkyttää vihollisen.
     * 
     * @param tappelu käynnissä oleva tappelu
     * @param kayttaja olento joka käyttää taitoa
     * @param kohde taidon kohde, voi olla null
     * @return taidon kuvaus
     * @throws PuuttuvaKohdePoikkeus jos kohdetta ei ole tai se ei ole elossa
     */
    @Override
    public String toimi(Tappelu tappelu, Olento kayttaja, Olento kohde) throws PuuttuvaKohdePoikkeus {
        
        // jos kohdetta ei ole annettu, kohteeksi asetetaan ainoa vihollinen tai hahmo
        if (kohde == null) {
            // A Hahmo user gets a target only when there is exactly one opponent, and any other
            // user only when there is exactly one hero. Otherwise kohde stays null and the
            // exception below is thrown.
            if (kayttaja instanceof Hahmo) {
                if (tappelu.annaVastustajat().size() == 1)
                    kohde = tappelu.annaVastustajat().get(0);
            } else {
                if (tappelu.annaHahmot().size() == 1)
                    kohde = tappelu.annaHahmot().get(0);
            }          
        }
        
        // kohteen on oltava olemassa ja elossa
        if (kohde != null && kohde.onElossa()) {
            // yritä myrkyttää kohde
            boolean onnistui = kohde.myrkyta();
            // A failed attempt leaves the target's poison flag unchanged. Olento.myrkyta fails on
            // one roll in three.
            if (onnistui) // jos onnistui
                return kayttaja.annaNimi() + " myrkytti " + kohde.genetiivi() + "."; // palauta taidon ilmoitus
            return kayttaja.annaNimi() + " yritti myrkyttää " + kohde.genetiivi() + ", mutta epäonnistui.";
        } else {
            // Thrown both for a missing target and for a dead one.
            throw new PuuttuvaKohdePoikkeus();
        }
        
    }

}

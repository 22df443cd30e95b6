/**
 * Fills m_desc with one "subdesc" parameter per entry of spe_pv, putting a single space where a
 * parameter is absent, and keeps in max_string_width the widest text measured by fm plus m_xoffset
 * on both sides.
 */
class OCmsltree extends OCmsl {

    OCmsltree(APInfo ap) {
        apinfo = ap;
    }

    public void initSpecifics() {
        max_string_width = 0;
        int i = 0;
        num_descrips = spe_pv.size();
        m_desc = new String[num_descrips];
        for (i = 0; i < num_descrips; i++) {
            String param = getParameterSpecific("subdesc", i); 
            if (param != null) {
                m_desc[i] = param;
                if ((fm.stringWidth(m_desc[i]) + (m_xoffset * 2)) > max_string_width) {
                    max_string_width = fm.stringWidth(m_desc[i]) + (m_xoffset * 2);
                }
            } else {
                m_desc[i] = " ";
            }
        }
    }
}

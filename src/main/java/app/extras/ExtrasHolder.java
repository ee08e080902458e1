package app.extras;

import java.util.Map;

/**
 * Holds extra values stored under string keys.
 */
public interface ExtrasHolder {
    
    /**
     * Supplies the extras held under string keys. getExtra returns them cast to the caller's type,
     * so a mismatch fails where the result is used.
     */
    public void setExtras(Map<String, ? extends Object> extras);
    
    /**
     * Get an extra value
     *
     * @param key the key of the extra value
     * @param <E> any value
     * @return the value of the given key
     */
    public <E> E getExtra(String key);
    
    /**
     * Put an extra value
     *
     * @param value the to save value
     * @param key   the key of the extra value
     * @see #getExtra(String)
     */
    public void putExtra(Object value, String key);
    
    /**
     * @return the held extras
     */
    public Map<String, Object> getExtras();
}

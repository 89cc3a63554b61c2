/*
 * Holds one set of option settings that is built through the nested OptionsBuilder. Callers chain
 * with-methods on a fresh builder and then call build(), which passes the builder to the Options
 * constructor. The constructor copies all five fields through the builder's static getters.
 * Afterwards tag and value can still be changed through setters, while priority, label and enabled
 * have only getters, though every field stays public.
 */
package app.profile.model;

import app.strings.decoder.runtime.internal.StringCodec;
import app.strings.decoder.runtime.internal.TextCodec;

public class Options {

    /**
     * These initializers never survive construction, because the only constructor overwrites all
     * five fields from the builder.
     */
    public int priority = -1;
    public String label;
    public boolean enabled = false;
    public String tag;
    public String value;


    public Options(OptionsBuilder opb) {

        this.priority = OptionsBuilder.getPriority(opb);
        this.label = OptionsBuilder.getLabel(opb);
        this.enabled = OptionsBuilder.isEnabled(opb);
        this.tag = OptionsBuilder.getTag(opb);
        this.value = OptionsBuilder.getValue(opb);
    }

    public int getPriority() {
        return priority;
    }

    public String getLabel() {
        return label;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getValue() {
        return value;
    }

    public String getTag() {
        return tag;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Joins the codec results with each field; label, tag and value are wrapped in single
        // quotes, and null fields print as the text null through string concatenation.
        return StringCodec.decode(new byte[]{}, 183) + priority +
                StringCodec.decode(new byte[]{}, 12) + label + "'" +
                StringCodec.decode(new byte[]{}, 58) + enabled +
                TextCodec.decode(new byte[]{}, 247) + tag + "'" +
                TextCodec.decode(new byte[]{}, 38) + value + "'}";
    }

    public static class OptionsBuilder {

        /**
         * Builder fields that are never set keep these defaults, so build() on a fresh builder
         * gives priority -1, enabled false and null strings.
         */
        public int priority = -1;
        public String label;
        public boolean enabled = false;
        public String tag;
        /**
         * value has no with-method here; it reaches Options only if this public field is assigned
         * directly.
         */
        public String value;

        public OptionsBuilder() {

        }

        /**
         * Static accessors take the builder as an argument, and the Options constructor reads
         * through them; passing a null builder throws NullPointerException.
         */
        public static boolean isEnabled(OptionsBuilder opb) {
            return opb.enabled;
        }

        public static String getTag(OptionsBuilder opb) {
            return opb.tag;
        }

        public static String getValue(OptionsBuilder opb) {
            return opb.value;
        }

        public static int getPriority(OptionsBuilder opb) {
            return opb.priority;
        }

        public static String getLabel(OptionsBuilder opb) {
            return opb.label;
        }

        public OptionsBuilder withPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public OptionsBuilder withLabel(String label) {
            this.label = label;
            return this;
        }

        public OptionsBuilder withEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public OptionsBuilder withTag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Each call makes a new Options from the builder's current fields, so one builder can
         * produce several separate instances.
         */
        public Options build() {

            return new Options(this);
        }
    }


}

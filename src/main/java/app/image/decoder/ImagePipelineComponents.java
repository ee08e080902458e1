/*
 * Accessor contract exposing one supplier and two cache objects.
 */
package app.image.decoder;

public interface ImagePipelineComponents {

    ng.a_2 getPipelineSupplier();

    vf.b_2 getPrimaryCache();

    vf.a_2 getSecondaryCache();
}

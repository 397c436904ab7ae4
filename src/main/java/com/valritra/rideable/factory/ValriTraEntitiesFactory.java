/*
 * Base class for factories that pair an entity with an EntityFLProvider. During construction it
 * stores the provider, gives the provider a back-reference to this factory and the entity, and
 * only then records the entity as the product. The provider is therefore fully linked by the time
 * a subclass constructor body runs.
 */
package com.valritra.rideable.factory;

import com.valritra.rideable.functionLathes.EntityFLProvider;

public abstract class ValriTraEntitiesFactory<T,FL> {
    /**
     * is nullable
     */
    private T product;

    private EntityFLProvider<T,FL> productFunction;

    public ValriTraEntitiesFactory(T input, EntityFLProvider<T,FL> productFunction) {
        setUp(input, productFunction);
    }
    private void setUp(T input, EntityFLProvider<T,FL> productFunction) {
        setProductFunction(productFunction);

        productFunction.setFactory(this);
        productFunction.setEntity(input);
        product = input;
    }
    /**
     * this function can return null, so need null-check.
     */
    public T getProduct() {
        return product;
    }

    public void setProductFunction(EntityFLProvider<T, FL> entityFunction) {
        productFunction = entityFunction;
    }
    public EntityFLProvider<T, FL> getProductFunction(){
        return productFunction;
    }
}

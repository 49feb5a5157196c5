// Stands in for the host platform's open-API annotation ApiRequestBody.
package kd.bos.openapi.common.custom.annotation;

public @interface ApiRequestBody {

    String value();
}

/*
 * Declares three Retrofit endpoints for orders and linked accounts, with paths resolved against
 * the client's base URL. Each returns a Call that sends nothing until it is executed or enqueued.
 */
package orderapi

import com.midavel.theteachingapp.dapp.ui.payments.firestoreModel.CreateOrderResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.Call
import payments.Account2
import payments.Partner
import payments.Payment
import payments.PaymentRequest

interface OrderApi {
    @POST("v1/orders")
    fun createOrder(@Body createOrder: PaymentRequest): Call<CreateOrderResponse>

    @POST("v1/beta/accounts")
    fun createLinkedAccount(@Body linkedAccountCreate: Account2): Call<Partner>

    /**
     * orderId fills the path segment, and the fixed query expand[]=transfers is sent with every
     * fetch.
     */
    @GET("v1/orders/{orderId}/?expand[]=transfers")
    fun fetchOrder(
        @Path("orderId") orderId: String
    ): Call<Payment>
}

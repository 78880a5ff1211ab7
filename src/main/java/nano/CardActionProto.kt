package nano

import com.google.protobuf.nano.CodedInputByteBufferNano
import com.google.protobuf.nano.CodedOutputByteBufferNano
import com.google.protobuf.nano.MessageNano
import com.google.protobuf.nano.WireFormatNano

/**
 * A card's request to its card server over the data channel: which card (1 type, 2 card id, 3 host
 * id, 4 service id), the action (5) and its parameters as JSON (6).
 */
class CardActionProto : MessageNano() {
    @JvmField var type = 0
    @JvmField var cardId = 0
    @JvmField var hostId = 0
    @JvmField var serviceId = ""
    @JvmField var action = 0
    @JvmField var params = ""

    override fun writeTo(output: CodedOutputByteBufferNano) {
        if (type != 0) output.writeInt32(1, type)
        if (cardId != 0) output.writeInt32(2, cardId)
        if (hostId != 0) output.writeInt32(3, hostId)
        if (serviceId.isNotEmpty()) output.writeString(4, serviceId)
        if (action != 0) output.writeInt32(5, action)
        if (params.isNotEmpty()) output.writeString(6, params)
        super.writeTo(output)
    }

    override fun computeSerializedSize(): Int {
        var size = super.computeSerializedSize()
        if (type != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, type)
        if (cardId != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, cardId)
        if (hostId != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, hostId)
        if (serviceId.isNotEmpty()) size += CodedOutputByteBufferNano.computeStringSize(4, serviceId)
        if (action != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, action)
        if (params.isNotEmpty()) size += CodedOutputByteBufferNano.computeStringSize(6, params)
        return size
    }

    override fun mergeFrom(input: CodedInputByteBufferNano): CardActionProto {
        while (true) {
            when (val tag = input.readTag()) {
                0 -> return this
                8 -> type = input.readInt32()
                16 -> cardId = input.readInt32()
                24 -> hostId = input.readInt32()
                34 -> serviceId = input.readString()
                40 -> action = input.readInt32()
                50 -> params = input.readString()
                else -> if (!WireFormatNano.parseUnknownField(input, tag)) return this
            }
        }
    }
}

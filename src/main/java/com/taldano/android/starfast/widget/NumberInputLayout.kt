/*
 * A numeric stepper: an EditText between minus and plus buttons, inflated through data binding
 * into this LinearLayout. The constructor copies styled attributes into maxNum, textColor and
 * textSize. init() then inflates the layout and applies those values, so binding exists only once
 * construction finishes. The buttons step the value within 1..maxNum, and a text watcher clamps
 * typed input to maxNum and strips leading zeros, but only while the field has focus. The setters
 * update the stored field and the bound EditText together.
 */
package com.taldano.android.starfast.widget

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import com.taldano.android.starfast.R
import com.taldano.android.starfast.ViewIds
import com.taldano.android.starfast.databinding.NumberInputLayoutBinding

class NumberInputLayout constructor(private val context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val defaultMaxNum = 10
    /**
     * Upper bound for both the plus button and typed input; it stays 10 unless the max-number
     * attribute is set.
     */
    private var maxNum = defaultMaxNum
    /**
     * These defaults stay in place when an attribute is absent, since the loop below visits only
     * the attributes actually set.
     */
    private var textColor = resources.getColor(R.color.colorPrimary)
    private var textSize = resources.getDimension(R.dimen.text_size_14sp)
    private lateinit var binding: NumberInputLayoutBinding

    init {
        val typedArray = context.obtainStyledAttributes(attrs, ViewIds.VerticalTextStyleables.bt)
        val indexCount = typedArray.indexCount
        for (i in 0 until indexCount) {
            val attr = typedArray.getIndex(i)
            // styleable indices: 0 = max number, 1 = text color, 2 = text size
            when (attr) {
                1 -> {
                    textColor = typedArray.getColor(attr, resources.getColor(R.color.colorPrimary))
                }
                0 -> {
                    maxNum = typedArray.getInteger(attr, defaultMaxNum)
                }
                2 -> {
                    textSize = typedArray.getDimension(attr, resources.getDimension(R.dimen.text_size_14sp))
                }
            }
        }
        // The values are already copied into fields, so the array can be recycled before init()
        // uses them.
        typedArray.recycle()
        init()
    }

    private fun init() {
        layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        val layoutInflater = LayoutInflater.from(context)
        val decorView = (context as Activity).window.decorView
        // The decor view is passed only to resolve the root's layout params; attachToParent is
        // false, and the root is added to this layout on the next line.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.number_input_layout, decorView as ViewGroup, false)
        addView(binding.root)
        binding.edtNumber.setTextColor(textColor)
        binding.edtNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        binding.btnMinus.setOnClickListener {
            // Empty text is ignored; otherwise the value drops only while above 1, so 2 becomes 1
            // and 1 stays 1, with the cursor moved to the end.
            val num = getText()
            if (num.isEmpty()) {
                return@setOnClickListener
            }
            val number = num.toInt()
            if (number > 1) {
                binding.edtNumber.setText((number - 1).toString())
                binding.edtNumber.setSelection(((number - 1).toString().length))
            }
        }
        binding.btnPlus.setOnClickListener {
            // Empty text starts at 1; otherwise the value rises only while below maxNum, so with
            // maxNum 10, 9 becomes 10 and 10 stays 10.
            val num = getText()
            if (num.isEmpty()) {
                binding.edtNumber.setText("1")
                binding.edtNumber.setSelection((getText().length))
                return@setOnClickListener
            }
            val number = num.toInt()
            if (number < maxNum) {
                binding.edtNumber.setText((number + 1).toString())
                binding.edtNumber.setSelection(((number + 1).toString().length))
            }
        }
        binding.edtNumber.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Changes made while the field lacks focus, such as setText(Int), pass through
                // unclamped.
                if (!binding.edtNumber.hasFocus()) {
                    return
                }
                if (!TextUtils.isEmpty(s)) {
                    // Calling setText here fires this watcher again, but the rewritten value
                    // matches no branch, so it runs only one extra pass; with maxNum 10, typed 25
                    // becomes 10.
                    if (s.toString().toInt() > maxNum) {
                        binding.edtNumber.setText(maxNum.toString())
                        binding.edtNumber.setSelection(maxNum.toString().length)
                    } else if (s.toString().toInt() > 0 && s.toString().startsWith("0")) {
                        // Reached for a positive value typed with a leading zero, so 07 is
                        // rewritten as 7.
                        binding.edtNumber.setText(s.toString().toInt().toString())
                        binding.edtNumber.setSelection(s.toString().toInt().toString().length)
                    } else if (s.toString().toInt() == 0 && s.toString().length > 1) {
                        // All-zero input longer than one digit, such as 00, collapses to a single
                        // 0; a lone 0 is kept, so typing can hold 0 even though the minus button
                        // stops at 1.
                        binding.edtNumber.setText("0")
                        binding.edtNumber.setSelection("0".length)
                    }
                }
            }

        })
    }

    fun setTextColor(textColor: Int) {
        this.textColor = textColor
        binding.edtNumber.setTextColor(this.textColor)
    }

    /**
     * The size is in pixels, the same unit init() uses.
     */
    fun setTextSize(textSize: Float) {
        this.textSize = textSize
        binding.edtNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize)
    }

    fun setTextStyle(style: Int) {
        binding.edtNumber.setTypeface(null, style)
    }

    /**
     * The value is written without a check against maxNum; the watcher clamps it only when the
     * field has focus.
     */
    fun setText(text: Int) {
        binding.edtNumber.setText(text.toString())
    }

    /**
     * Later clicks and edits use the new bound; the text already shown is not checked again.
     */
    fun setMaxNum(maxNum: Int) {
        this.maxNum = maxNum
    }

    /**
     * Trimmed text, empty when nothing is entered; the click handlers parse it with toInt after
     * their empty check.
     */
    fun getText(): String {
        return binding.edtNumber.text.toString().trim()
    }

    /**
     * Gives callers the bound EditText directly, for example to add their own listeners.
     */
    val editText: EditText
        get() {
            return binding.edtNumber
        }
}

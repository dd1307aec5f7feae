#!/usr/bin/env python3
"""Pins each resource that R.java names and src/main/res defines to R.java's number.
Writes values/public.xml (and values/ids.xml for the ids the layouts create) into an extra res folder
for aapt: python3 pins.py src/main OUT_DIR"""
import os, re, sys

main, out = sys.argv[1], sys.argv[2]
rjava = open(os.path.join(main, 'java/com/dorlevik/sevaapp/R.java')).read()
numbers = {}
for block in re.finditer(r'static final class (\w+) \{(.*?)\n    \}', rjava, re.S):
    for name, number in re.findall(r'int (\w+) = (\d+);', block.group(2)):
        numbers[block.group(1), name] = int(number)

defined, ids = {}, set()
res = os.path.join(main, 'res')
for folder in sorted(os.listdir(res)):
    for file in sorted(os.listdir(os.path.join(res, folder))):
        text = open(os.path.join(res, folder, file), errors='replace').read() if file.endswith('.xml') else ''
        ids.update(re.findall(r'@\+id/(\w+)', text))
        if folder.split('-')[0] == 'values':
            for tag, name in re.findall(r'<(\w+) name="([\w.]+)"', text):
                defined[tag, name.replace('.', '_')] = name
        else:
            name = file.split('.')[0]
            defined[folder.split('-')[0], name] = name
for name in ids:
    defined['id', name] = name

os.makedirs(os.path.join(out, 'values'), exist_ok=True)
with open(os.path.join(out, 'values/ids.xml'), 'w') as f:
    f.write('<resources>\n' + ''.join(f'  <item type="id" name="{n}"/>\n' for n in sorted(ids)) + '</resources>\n')
with open(os.path.join(out, 'values/public.xml'), 'w') as f:
    f.write('<resources>\n')
    for (kind, name), number in sorted(numbers.items(), key=lambda e: e[1]):
        if (kind, name) in defined:
            f.write(f'  <public type="{kind}" name="{defined[kind, name]}" id="0x{number:08x}"/>\n')
    f.write('</resources>\n')
